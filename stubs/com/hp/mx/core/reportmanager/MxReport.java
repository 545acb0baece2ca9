// Stand-in for the management server's report: a definition of the server stand-in's report store
// (name, category, the query or comma-separated node list it runs over, event query, columns),
// or one that could not be added, with the reason.
package com.hp.mx.core.reportmanager;

import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.exceptions.MxException;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class MxReport extends MxCategory
{
	public MxReport(Element definition, MxException mxException)
	{
		super(definition, mxException);
	}

	/** The systems the report runs over: those its query selects, or those its node list names. */
	public List<MxNode> getSelectedNodes() throws MxException
	{
		Element definition = getDefinition();
		if (definition.getAttributeValue("eventQuery") != null)
			new MxQueryClient().getQuery(definition.getAttributeValue("eventQuery"));
		if (definition.getAttributeValue("nodes") == null)
			return new MxQueryClient().getQuery(definition.getAttributeValue("query")).getSelectedNodes();
		List<MxNode> nodes = new ArrayList<MxNode>();
		for (String node : definition.getAttributeValue("nodes").split(","))
			nodes.add(new MxNodeClient().getNodeByNodeOrHostName(node.trim(), false));
		return nodes;
	}
}
