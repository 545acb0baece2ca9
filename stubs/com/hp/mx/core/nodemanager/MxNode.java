// Stand-in for the management server's managed node: a node of the server stand-in's state,
// with its properties (name, hostname, os, type, ...).
package com.hp.mx.core.nodemanager;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.utilities.MxState;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class MxNode extends MxObject
{
	private final Element node;

	private MxNode(Element node)
	{
		super(new MxObjectID("node", Integer.parseInt(node.getAttributeValue("key")), node.getAttributeValue("name")));
		this.node = node;
	}

	public String getNetworkName() { return node.getAttributeValue("hostname"); }

	/** The node's property of that name, or null. */
	public String getProperty(String name) { return node.getAttributeValue(name); }

	/** Every node of the server stand-in's state, in the state's order. */
	public static List<MxNode> getAll()
	{
		List<MxNode> nodes = new ArrayList<MxNode>();
		for (Object o : MxState.section(MxState.load(), "nodes").getChildren("node"))
			nodes.add(new MxNode((Element) o));
		return nodes;
	}
}
