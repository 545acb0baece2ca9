// Stand-in for the management server's node client: looks nodes up in the server stand-in's state.
package com.hp.mx.core.client;

import com.hp.mx.core.nodemanager.MxInvalidNodeNameException;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.MxUndefinedNodeException;

public class MxNodeClient
{
	/** The node whose name or host name is name, ignoring case. */
	public MxNode getNodeByNodeOrHostName(String name, boolean unused)
		throws MxInvalidNodeNameException, MxUndefinedNodeException
	{
		if (name == null || name.trim().length() == 0)
			throw new MxInvalidNodeNameException("The node name \"" + name + "\" is not valid.");
		for (MxNode node : MxNode.getAll())
			if (node.getNameString().equalsIgnoreCase(name) || node.getNetworkName().equalsIgnoreCase(name))
				return node;
		throw new MxUndefinedNodeException("The node " + name + " is not defined.");
	}
}
