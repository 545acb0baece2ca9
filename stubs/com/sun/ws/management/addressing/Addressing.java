// Replacement for the WS-Management client library's WS-Addressing message: the action, reply-to,
// message ID and destination headers of a SOAP 1.2 message.
package com.sun.ws.management.addressing;

import com.sun.ws.management.Message;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class Addressing extends Message
{
	public static final String NS = "http://schemas.xmlsoap.org/ws/2004/08/addressing";

	public Addressing() throws SOAPException { super(); }
	public Addressing(SOAPMessage message) { super(message); }

	/** Reads a SOAP 1.2 message from in. */
	public Addressing(InputStream in) throws SOAPException, IOException
	{
		super(read(in));
	}

	private static SOAPMessage read(InputStream in) throws SOAPException, IOException
	{
		MimeHeaders headers = new MimeHeaders();
		headers.addHeader("Content-Type", "application/soap+xml;charset=UTF-8");
		SOAPMessage message = getFactory().createMessage(headers, in);
		message.getSOAPPart().getEnvelope();
		return message;
	}

	public void setAction(String action) throws SOAPException { setHeader(NS, "Action", action); }
	public void setMessageId(String id) throws SOAPException { setHeader(NS, "MessageID", id); }
	public void setTo(String to) throws SOAPException { setHeader(NS, "To", to); }
	public String getTo() throws SOAPException { return getHeader(NS, "To"); }

	public void setReplyTo(String address) throws SOAPException
	{
		setHeader(NS, "ReplyTo", null).addChildElement("Address", "wsa", NS).addTextNode(address);
	}
}
