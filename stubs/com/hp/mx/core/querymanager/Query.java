// Stand-in for the management server's query: a named query of the server stand-in's state with
// its type (DeviceViews, ClusterViews, EventViews, ClusterEventViews) and an optional
// property=value criterion that selects nodes; without one it selects every node.
package com.hp.mx.core.querymanager;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.utilities.MxState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jdom.Element;

public class Query extends MxObject
{
	private final String queryType;
	private final String match;

	private Query(Element query)
	{
		super(new MxObjectID("query", Integer.parseInt(query.getAttributeValue("key")), query.getAttributeValue("name")));
		queryType = query.getAttributeValue("type");
		match = query.getAttributeValue("match");
	}

	public String getQueryType() { return queryType; }

	public String getDisplayName(Locale locale) { return getNameString(); }

	/** The nodes this query selects. */
	public List<MxNode> getSelectedNodes()
	{
		List<MxNode> selected = new ArrayList<MxNode>();
		for (MxNode node : MxNode.getAll())
			if (match == null || match.substring(match.indexOf('=') + 1)
				.equals(node.getProperty(match.substring(0, match.indexOf('=')))))
				selected.add(node);
		return selected;
	}

	/** The query of that name, or null. */
	public static Query find(String name)
	{
		for (Object o : MxState.section(MxState.load(), "queries").getChildren("query"))
			if (((Element) o).getAttributeValue("name").equals(name))
				return new Query((Element) o);
		return null;
	}
}
