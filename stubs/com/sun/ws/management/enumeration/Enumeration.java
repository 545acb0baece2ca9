// Replacement for the WS-Management client library's WS-Enumeration message (skeleton; issue 6 fills it).
package com.sun.ws.management.enumeration;

import com.sun.ws.management.addressing.Addressing;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.Duration;
import javax.xml.soap.SOAPException;

import org.xmlsoap.schemas.ws._2004._09.enumeration.EnumerateResponse;
import org.xmlsoap.schemas.ws._2004._09.enumeration.PullResponse;

public class Enumeration extends Addressing
{
	public Enumeration() throws SOAPException { super(); }
	public Enumeration(Addressing addressing) throws SOAPException { super(addressing.getMessage()); }

	public void setPull(Object context, int maxChars, int maxElements, Duration duration) throws JAXBException, SOAPException { }
	public EnumerateResponse getEnumerateResponse() throws JAXBException, SOAPException { return null; }
	public PullResponse getPullResponse() throws JAXBException, SOAPException { return null; }
}
