// Stand-in for the management server's group client: collections seen as groups of nodes, over
// the collection store of the server stand-in's state.
package com.hp.mx.core.client;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;

import java.util.Set;
import java.util.TreeSet;

public class MxGroupClient
{
	private final MxCollectionClient colls;

	public MxGroupClient(MxUser user)
	{
		colls = new MxCollectionClient(user, null);
	}

	/** The names of the nodes that the group holds, through its queries, collections and combo system part. */
	public Set getNodeNames(MxObjectID id) throws MxException
	{
		Set names = new TreeSet();
		addNodeNames(colls.getMemberObject(id), names);
		return names;
	}

	/** True when the name is valid and no group has it yet. */
	public boolean isNewGroupValid(String name) throws MxException
	{
		MxGroupName.validate(name);
		try
		{
			colls.getCollection(name);
			return false;
		}
		catch (MxException e)
		{
			return true;
		}
	}

	private void addNodeNames(MxObject o, Set names) throws MxException
	{
		if (o instanceof MxNode)
			names.add(o.getNameString());
		else if (o instanceof Query)
			for (MxNode node : ((Query) o).getSelectedNodes())
				names.add(node.getNameString());
		else if (((MxCollection) o).getType() == 4)
			addNodeNames(colls.getSysCollFromCombo(o.getObjectID()), names);
		else
			for (Object m : colls.getCollectionMembersShowHidden(o.getObjectID()))
				addNodeNames(colls.getMemberObject(((MxCollectionMember) m).getMemberObjectID()), names);
	}
}
