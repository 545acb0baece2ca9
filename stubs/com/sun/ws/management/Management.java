// Replacement for the WS-Management client library's management message (skeleton; issue 6 fills it).
package com.sun.ws.management;

import com.sun.ws.management.addressing.Addressing;

import java.util.Set;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.Duration;
import javax.xml.soap.SOAPException;

import org.dmtf.schemas.wbem.wsman._1.wsman.MaxEnvelopeSizeType;
import org.dmtf.schemas.wbem.wsman._1.wsman.OptionType;
import org.dmtf.schemas.wbem.wsman._1.wsman.SelectorType;

public class Management extends Addressing
{
	public Management(Addressing addressing) throws SOAPException { super(addressing.getMessage()); }

	public void setResourceURI(String uri) throws JAXBException, SOAPException { }
	public void setTimeout(Duration duration) throws JAXBException, SOAPException { }
	public void setMaxEnvelopeSize(MaxEnvelopeSizeType size) throws JAXBException, SOAPException { }
	public void setSelectors(Set<SelectorType> selectors) throws JAXBException, SOAPException { }
	public void setOptions(Set<OptionType> options) throws JAXBException, SOAPException { }
}
