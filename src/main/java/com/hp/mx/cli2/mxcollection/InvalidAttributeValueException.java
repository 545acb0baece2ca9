/*
 * Checked exception that holds an element name, an attribute name and a value in public fields set
 * by its constructor.
 */
package com.hp.mx.cli2.mxcollection;

public class InvalidAttributeValueException extends Exception
{

  public String elementName;
  public String attributeName;
  public String value;

  public InvalidAttributeValueException(String elementName, String attributeName, String value)
  {
    this.elementName   = elementName;
    this.attributeName = attributeName;
    this.value         = value;
  }

}
