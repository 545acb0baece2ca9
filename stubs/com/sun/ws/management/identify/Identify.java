// Replacement for the WS-Management client library's Identify message (skeleton; issue 6 fills it).
package com.sun.ws.management.identify;

import com.sun.ws.management.Message;

import javax.xml.soap.SOAPException;

public class Identify extends Message
{
	public Identify() throws SOAPException { super(); }

	public void setIdentify() throws SOAPException { }
}
