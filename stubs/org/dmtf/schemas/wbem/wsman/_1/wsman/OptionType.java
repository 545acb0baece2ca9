// Replacement for the WS-Management JAXB type OptionType (the Management message writes it as a header).
package org.dmtf.schemas.wbem.wsman._1.wsman;

public class OptionType
{
	private String name;
	private String value;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
