// Replacement for the WS-Management JAXB type SelectorType (the Management message writes it as a header).
package org.dmtf.schemas.wbem.wsman._1.wsman;

import java.util.ArrayList;
import java.util.List;

public class SelectorType
{
	private String name;
	private final List<Object> content = new ArrayList<Object>();

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public List<Object> getContent() { return content; }
}
