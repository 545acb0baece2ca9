// Replacement for the WS-Management JAXB type OptionType (skeleton; issue 6 fills it).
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
