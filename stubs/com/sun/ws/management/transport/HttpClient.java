// Replacement for the WS-Management client library's HTTP transport: posts a SOAP 1.2 message with
// the extra headers and reads the answer; a status other than 200, 400 or 500 is an IOException
// whose message is the status's reason phrase.
package com.sun.ws.management.transport;

import com.sun.ws.management.addressing.Addressing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class HttpClient
{
	public static Addressing sendRequest(Addressing request, Map.Entry[] headers) throws IOException, SOAPException
	{
		return sendRequest(request.getMessage(), request.getTo(), headers);
	}

	public static Addressing sendRequest(SOAPMessage request, String destination) throws IOException, SOAPException
	{
		return sendRequest(request, destination, new Map.Entry[0]);
	}

	public static Addressing sendRequest(SOAPMessage request, String destination, Map.Entry[] headers) throws IOException, SOAPException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(destination).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/soap+xml;charset=UTF-8");
		for (Map.Entry header : headers)
			connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
		try (OutputStream out = connection.getOutputStream())
		{
			request.writeTo(out);
		}
		int status = connection.getResponseCode();
		if (status != 200 && status != 400 && status != 500)
			throw new IOException(connection.getResponseMessage());
		try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream())
		{
			return new Addressing(in);
		}
	}
}
