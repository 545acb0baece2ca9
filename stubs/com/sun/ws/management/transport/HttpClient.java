// Replacement for the WS-Management client library's HTTP transport (skeleton; issue 6 fills it).
package com.sun.ws.management.transport;

import com.sun.ws.management.addressing.Addressing;

import java.io.IOException;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class HttpClient
{
	public static Addressing sendRequest(Addressing request, Map.Entry[] headers) throws IOException, JAXBException, SOAPException
	{
		throw new IOException("not available yet");
	}

	public static Addressing sendRequest(SOAPMessage request, String destination, Map.Entry[] headers) throws IOException, JAXBException, SOAPException
	{
		throw new IOException("not available yet");
	}

	public static Addressing sendRequest(SOAPMessage request, String destination) throws IOException, JAXBException, SOAPException
	{
		return sendRequest(request, destination, new Map.Entry[0]);
	}
}
