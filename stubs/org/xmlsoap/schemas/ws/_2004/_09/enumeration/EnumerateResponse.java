// Replacement for the WS-Enumeration JAXB type EnumerateResponse (skeleton; issue 6 fills it).
package org.xmlsoap.schemas.ws._2004._09.enumeration;

public class EnumerateResponse
{
	private EnumerationContextType enumerationContext;

	public EnumerationContextType getEnumerationContext() { return enumerationContext; }
}
