// Replacement for the WS-Enumeration JAXB type Enumerate: the request body, here with no filter.
package org.xmlsoap.schemas.ws._2004._09.enumeration;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Enumerate")
public class Enumerate
{
}
