// Replacement for the WS-Enumeration JAXB type Enumerate (skeleton; issue 6 fills it).
package org.xmlsoap.schemas.ws._2004._09.enumeration;

public class Enumerate
{
}
