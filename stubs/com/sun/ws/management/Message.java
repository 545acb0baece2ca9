// Replacement for the WS-Management client library's SOAP message: a SOAP 1.2 message (SAAJ) with
// helpers for its headers, and the JAXB binding of the WS-Enumeration types.
package com.sun.ws.management;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.NodeList;
import org.xmlsoap.schemas.ws._2004._09.enumeration.Enumerate;
import org.xmlsoap.schemas.ws._2004._09.enumeration.EnumerateResponse;
import org.xmlsoap.schemas.ws._2004._09.enumeration.PullResponse;

public class Message
{
	public static final String WSMAN = "http://schemas.dmtf.org/wbem/wsman/1/wsman.xsd";

	private static MessageFactory factory;
	private static JAXBContext binding;

	private final SOAPMessage message;

	public Message() throws SOAPException
	{
		this(factory.createMessage());
	}

	public Message(SOAPMessage message)
	{
		this.message = message;
	}

	/** Makes the SOAP 1.2 message factory and the JAXB context; call it before building a message. */
	public static void initialize() throws SOAPException, JAXBException
	{
		factory = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
		binding = JAXBContext.newInstance(Enumerate.class, EnumerateResponse.class, PullResponse.class);
	}

	protected static MessageFactory getFactory() { return factory; }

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

	public Marshaller getXmlBinding() throws JAXBException
	{
		return binding.createMarshaller();
	}

	/** The body's one element, as the JAXB type bound to it. */
	protected Object unmarshalBody() throws JAXBException, SOAPException
	{
		return binding.createUnmarshaller().unmarshal(getBody().extractContentAsDocument());
	}

	/** Replaces the header of that name with a new one (the prefix is the namespace's last letters). */
	protected SOAPElement setHeader(String namespace, String name, String text) throws SOAPException
	{
		SOAPHeader header = message.getSOAPHeader() != null ? message.getSOAPHeader() : getEnvelope().addHeader();
		NodeList old = header.getElementsByTagNameNS(namespace, name);
		for (int i = old.getLength() - 1; i >= 0; i--)
			header.removeChild(old.item(i));
		SOAPElement element = header.addHeaderElement(new QName(namespace, name, prefix(namespace)));
		return text == null ? element : element.addTextNode(text);
	}

	/** The text of the header of that name, or null. */
	protected String getHeader(String namespace, String name) throws SOAPException
	{
		if (message.getSOAPHeader() == null)
			return null;
		NodeList found = message.getSOAPHeader().getElementsByTagNameNS(namespace, name);
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	protected static String prefix(String namespace)
	{
		return namespace.equals(WSMAN) ? "wsman" : namespace.endsWith("addressing") ? "wsa" : "wsen";
	}
}
