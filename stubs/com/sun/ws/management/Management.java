// Replacement for the WS-Management client library's management message: the WS-Management headers
// (resource URI, operation timeout, maximum envelope size, selectors, options) of a message.
package com.sun.ws.management;

import com.sun.ws.management.addressing.Addressing;

import java.util.Set;

import javax.xml.datatype.Duration;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.dmtf.schemas.wbem.wsman._1.wsman.MaxEnvelopeSizeType;
import org.dmtf.schemas.wbem.wsman._1.wsman.OptionType;
import org.dmtf.schemas.wbem.wsman._1.wsman.SelectorType;

/**
 * Each selector value is written as its toString text, so a nested endpoint reference is not
 * written as XML, unlike the library, which marshals selector content as XML.
 */
public class Management extends Addressing
{
	public Management(Addressing addressing) { super(addressing.getMessage()); }

	public void setResourceURI(String uri) throws SOAPException { setHeader(WSMAN, "ResourceURI", uri); }
	public void setTimeout(Duration duration) throws SOAPException { setHeader(WSMAN, "OperationTimeout", duration.toString()); }

	public void setMaxEnvelopeSize(MaxEnvelopeSizeType size) throws SOAPException
	{
		setHeader(WSMAN, "MaxEnvelopeSize", size.getValue().toString());
	}

	public void setSelectors(Set<SelectorType> selectors) throws SOAPException
	{
		SOAPElement set = setHeader(WSMAN, "SelectorSet", null);
		for (SelectorType selector : selectors)
		{
			SOAPElement element = named(set, "Selector", selector.getName());
			for (Object content : selector.getContent())
				element.addTextNode(content.toString());
		}
	}

	public void setOptions(Set<OptionType> options) throws SOAPException
	{
		SOAPElement set = setHeader(WSMAN, "OptionSet", null);
		for (OptionType option : options)
			named(set, "Option", option.getName()).addTextNode(option.getValue());
	}

	private static SOAPElement named(SOAPElement set, String element, String name) throws SOAPException
	{
		return set.addChildElement(element, "wsman", WSMAN).addAttribute(new javax.xml.namespace.QName("Name"), name);
	}
}
