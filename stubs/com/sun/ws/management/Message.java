// Replacement for the WS-Management client library's SOAP message (skeleton; issue 6 fills it).
package com.sun.ws.management;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Node;

public class Message
{
	public interface XmlBinding
	{
		void marshal(Object jaxbElement, Node node) throws JAXBException;
	}

	private final SOAPMessage message;

	public Message() throws SOAPException
	{
		this(MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL).createMessage());
	}

	public Message(SOAPMessage message)
	{
		this.message = message;
	}

	public static void initialize() throws SOAPException
	{
	}

	public static DocumentBuilder getDocumentBuilder()
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public SOAPMessage getMessage() { return message; }
	public SOAPEnvelope getEnvelope() throws SOAPException { return message.getSOAPPart().getEnvelope(); }
	public SOAPBody getBody() throws SOAPException { return message.getSOAPBody(); }

	public XmlBinding getXmlBinding()
	{
		return (element, node) -> { throw new JAXBException("not available yet"); };
	}
}
