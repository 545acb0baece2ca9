// Replacement for the WS-Enumeration JAXB object factory (skeleton; issue 6 fills it).
package org.xmlsoap.schemas.ws._2004._09.enumeration;

public class ObjectFactory
{
	public Enumerate createEnumerate() { return new Enumerate(); }
}
