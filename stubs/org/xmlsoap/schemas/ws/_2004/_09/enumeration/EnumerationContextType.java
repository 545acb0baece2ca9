// Replacement for the WS-Enumeration JAXB type EnumerationContextType: mixed content (text comes as a String).
package org.xmlsoap.schemas.ws._2004._09.enumeration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;

public class EnumerationContextType
{
	@XmlMixed
	@XmlAnyElement
	private final List<Object> content = new ArrayList<Object>();

	public List<Object> getContent() { return content; }
}
