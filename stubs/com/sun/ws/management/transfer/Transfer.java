// Replacement for the WS-Management client library's WS-Transfer message (skeleton; issue 6 fills it).
package com.sun.ws.management.transfer;

import com.sun.ws.management.addressing.Addressing;

import javax.xml.soap.SOAPException;

public class Transfer extends Addressing
{
	public Transfer() throws SOAPException { super(); }
}
