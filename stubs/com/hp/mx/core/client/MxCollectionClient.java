// Stand-in for the management server's collection client.
package com.hp.mx.core.client;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;

import java.util.List;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

public class MxCollectionClient
{
	private final MxUser user;
	private final Locale locale;

	public MxCollectionClient(MxUser user, Locale locale)
	{
		this.user = user;
		this.locale = locale;
	}

	private static MxException notYet() { return new MxException("not available yet"); }

	public MxCollection getCollection(String name) throws MxException { throw notYet(); }
	public DefaultMutableTreeNode findCollectionTree(MxObjectID id) throws MxException { throw notYet(); }
	public void deleteCollection(MxObjectID id) throws MxException { throw notYet(); }
	public MxObject getMxObjectByName(String name) throws MxException { throw notYet(); }
	public void moveCollectionMember(MxObjectID from, MxObjectID member, MxObjectID to) throws MxException { throw notYet(); }
	public MxCollectionMember getCollectionMember(MxObjectID coll, MxObjectID member) throws MxException { throw notYet(); }
	public void canMemberBeRemoved(MxObjectID coll, MxObjectID member) throws MxException { throw notYet(); }
	public void canMemberBeAdded(MxObjectID coll, MxObjectID member) throws MxException { throw notYet(); }
	public List getCollectionMembersShowHidden(MxObjectID coll) throws MxException { throw notYet(); }
	public void resetAllMembers(MxObjectID coll, List members) throws MxException { throw notYet(); }
	public void setProperties(MxCollectionMember member) throws MxException { throw notYet(); }
	public MxCollection addCollection(MxObjectID parent, MxGroupName name, String view, boolean hidden, int displayStatus, int type) throws MxException { throw notYet(); }
	public MxCollection addCollection(String name, String view, boolean hidden, int displayStatus, int type) throws MxException { throw notYet(); }
	public MxCollection addComboCollection(String name, String sysName, String evName, String parentInternalName) throws MxException { throw notYet(); }
	public MxObject getSysCollFromCombo(MxObjectID combo) throws MxException { throw notYet(); }
	public MxObject getEventCollFromCombo(MxObjectID combo) throws MxException { throw notYet(); }
	public MxCollection copyCollection(MxObjectID coll, String newName, MxObjectID toParent) throws MxException { throw notYet(); }
	public String getMemberObjectDisplayName(MxCollectionMember member) throws MxException { throw notYet(); }
	public MxCollection getUserPrivateCollection(MxObjectID user, String type) throws MxException { throw notYet(); }
	public void addMemberToCollection(MxObjectID coll, MxObjectID member, String type, boolean hidden, int position, int displayStatus, String view) throws MxException { throw notYet(); }
	public MxObject getMemberObject(MxObjectID id) throws MxException { throw notYet(); }
}
