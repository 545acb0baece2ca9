/*
 * Checked exception carrying the element and attribute names as public fields, without a message.
 */
package com.hp.mx.cli2.mxglobalprotocolsettings;

public class MissingAttributeException extends Exception
{
	public String elementName;
	public String attributeName;

	public MissingAttributeException(String elementName, String attributeName)
	{
		this.elementName = elementName;
		this.attributeName = attributeName;
	}

}
