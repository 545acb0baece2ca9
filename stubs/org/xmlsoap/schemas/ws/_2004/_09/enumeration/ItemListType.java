// Replacement for the WS-Enumeration JAXB type ItemListType (skeleton; issue 6 fills it).
package org.xmlsoap.schemas.ws._2004._09.enumeration;

import java.util.ArrayList;
import java.util.List;

public class ItemListType
{
	private final List<Object> any = new ArrayList<Object>();

	public List<Object> getAny() { return any; }
}
