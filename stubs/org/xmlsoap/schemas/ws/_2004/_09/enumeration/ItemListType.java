// Replacement for the WS-Enumeration JAXB type ItemListType: the pulled items as DOM elements.
package org.xmlsoap.schemas.ws._2004._09.enumeration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;

public class ItemListType
{
	@XmlAnyElement
	private final List<Object> any = new ArrayList<Object>();

	public List<Object> getAny() { return any; }
}
