// Stand-in for the management server's report category: a definition of the server stand-in's
// report store (name, the node properties it offers as columns), or one that could not be added,
// with the reason.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

import org.jdom.Element;

public class MxCategory
{
	private final Element definition;
	private final MxException mxException;

	public MxCategory(Element definition, MxException mxException)
	{
		this.definition = definition;
		this.mxException = mxException;
	}

	public String getNameString() { return definition.getAttributeValue("name", ""); }
	public MxException getMxException() { return mxException; }
	public Exception getException() { return null; }
	public Element getDefinition() { return definition; }
}
