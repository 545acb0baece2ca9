/*
 * Checked exception that carries an element name and its allowed maximum count in public fields;
 * getMessage() stays null because no message is passed up.
 */
package com.hp.mx.cli2.mxcollection;

public class ElementBoundsException extends Exception
{

  public String elementName;
  public int    maxOccurrences;

  public ElementBoundsException(String elementName, int maxOccurrences)
  {
    this.elementName    = elementName;
    this.maxOccurrences = maxOccurrences;
  }

}
