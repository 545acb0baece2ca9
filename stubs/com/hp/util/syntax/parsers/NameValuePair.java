// Stand-in for the command framework's name=value parameter value.
package com.hp.util.syntax.parsers;

public class NameValuePair
{
	private final String name;
	private final Object value;

	public NameValuePair(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName() { return name; }
	public Object getValue() { return value; }
}
