// Replacement for the WS-Enumeration JAXB type PullResponse (skeleton; issue 6 fills it).
package org.xmlsoap.schemas.ws._2004._09.enumeration;

public class PullResponse
{
	private EnumerationContextType enumerationContext;
	private ItemListType items;
	private Object endOfSequence;

	public EnumerationContextType getEnumerationContext() { return enumerationContext; }
	public ItemListType getItems() { return items; }
	public Object getEndOfSequence() { return endOfSequence; }
}
