// Replacement for the WS-Enumeration JAXB object factory (called members only).
package org.xmlsoap.schemas.ws._2004._09.enumeration;

public class ObjectFactory
{
	public Enumerate createEnumerate() { return new Enumerate(); }
}
