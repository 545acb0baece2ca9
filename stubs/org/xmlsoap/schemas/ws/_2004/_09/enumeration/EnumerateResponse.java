// Replacement for the WS-Enumeration JAXB type EnumerateResponse.
package org.xmlsoap.schemas.ws._2004._09.enumeration;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Binds only the context; the library type also binds Expires.
 */
@XmlRootElement(name = "EnumerateResponse")
public class EnumerateResponse
{
	@XmlElement(name = "EnumerationContext")
	private EnumerationContextType enumerationContext;

	public EnumerationContextType getEnumerationContext() { return enumerationContext; }
}
