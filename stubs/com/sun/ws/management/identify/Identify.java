// Replacement for the WS-Management client library's Identify message: a SOAP 1.2 message whose body
// is the Identify request, with no addressing headers.
package com.sun.ws.management.identify;

import com.sun.ws.management.Message;

import javax.xml.soap.SOAPException;

public class Identify extends Message
{
	public static final String NS = "http://schemas.dmtf.org/wbem/wsman/identity/1/wsmanidentity.xsd";

	public Identify() throws SOAPException { super(); }

	public void setIdentify() throws SOAPException
	{
		getBody().addChildElement("Identify", "wsmid", NS);
	}
}
