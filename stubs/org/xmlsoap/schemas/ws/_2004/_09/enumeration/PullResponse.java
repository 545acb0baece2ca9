// Replacement for the WS-Enumeration JAXB type PullResponse.
package org.xmlsoap.schemas.ws._2004._09.enumeration;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Read-only here: the library type also has setters and binds Items' other content.
 */
@XmlRootElement(name = "PullResponse")
public class PullResponse
{
	@XmlElement(name = "EnumerationContext")
	private EnumerationContextType enumerationContext;
	@XmlElement(name = "Items")
	private ItemListType items;
	@XmlElement(name = "EndOfSequence")
	private Object endOfSequence;

	public EnumerationContextType getEnumerationContext() { return enumerationContext; }
	public ItemListType getItems() { return items; }
	public Object getEndOfSequence() { return endOfSequence; }
}
