// Replacement for the WS-Management client library's WS-Transfer message (its action is set by the caller).
package com.sun.ws.management.transfer;

import com.sun.ws.management.addressing.Addressing;

import javax.xml.soap.SOAPException;

public class Transfer extends Addressing
{
	public Transfer() throws SOAPException { super(); }
}
