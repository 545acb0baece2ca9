// Replacement for the WS-Enumeration JAXB type EnumerationContextType (skeleton; issue 6 fills it).
package org.xmlsoap.schemas.ws._2004._09.enumeration;

import java.util.ArrayList;
import java.util.List;

public class EnumerationContextType
{
	private final List<Object> content = new ArrayList<Object>();

	public List<Object> getContent() { return content; }
}
