// Replacement for the WS-Management client library's WS-Addressing message (skeleton; issue 6 fills it).
package com.sun.ws.management.addressing;

import com.sun.ws.management.Message;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBException;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class Addressing extends Message
{
	public Addressing() throws SOAPException { super(); }
	public Addressing(SOAPMessage message) { super(message); }
	public Addressing(InputStream in) throws SOAPException, IOException { super(); }

	public void setAction(String action) throws JAXBException, SOAPException { }
	public void setReplyTo(String address) throws JAXBException, SOAPException { }
	public void setMessageId(String id) throws JAXBException, SOAPException { }
	public void setTo(String to) throws JAXBException, SOAPException { }
	public String getTo() throws JAXBException, SOAPException { return null; }
}
