// Replacement for the WS-Enumeration JAXB types: their namespace, with qualified elements.
@XmlSchema(namespace = "http://schemas.xmlsoap.org/ws/2004/09/enumeration", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package org.xmlsoap.schemas.ws._2004._09.enumeration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
