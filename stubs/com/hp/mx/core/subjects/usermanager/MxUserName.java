// Stand-in for the management server's user name.
package com.hp.mx.core.subjects.usermanager;

public class MxUserName
{
	private final String name;

	public MxUserName(String name)
	{
		this.name = name;
	}

	public String toString() { return name; }
}
