// Replacement for the WS-Management client library's WS-Enumeration message: the Pull body, and the
// Enumerate and Pull responses read through JAXB.
package com.sun.ws.management.enumeration;

import com.sun.ws.management.addressing.Addressing;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.Duration;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.xmlsoap.schemas.ws._2004._09.enumeration.EnumerateResponse;
import org.xmlsoap.schemas.ws._2004._09.enumeration.PullResponse;

public class Enumeration extends Addressing
{
	public static final String NS = "http://schemas.xmlsoap.org/ws/2004/09/enumeration";

	public Enumeration() throws SOAPException { super(); }
	public Enumeration(Addressing addressing) { super(addressing.getMessage()); }

	/**
	 * All three limits are always written, so a null duration throws here; the library leaves out
	 * a null duration and limits of zero or less.
	 */
	public void setPull(Object context, int maxChars, int maxElements, Duration duration) throws SOAPException
	{
		SOAPElement pull = getBody().addChildElement("Pull", "wsen", NS);
		pull.addChildElement("EnumerationContext", "wsen").addTextNode(context.toString());
		pull.addChildElement("MaxTime", "wsen").addTextNode(duration.toString());
		pull.addChildElement("MaxElements", "wsen").addTextNode(Integer.toString(maxElements));
		pull.addChildElement("MaxCharacters", "wsen").addTextNode(Integer.toString(maxChars));
	}

	public EnumerateResponse getEnumerateResponse() throws JAXBException, SOAPException
	{
		return (EnumerateResponse) unmarshalBody();
	}

	public PullResponse getPullResponse() throws JAXBException, SOAPException
	{
		return (PullResponse) unmarshalBody();
	}
}
