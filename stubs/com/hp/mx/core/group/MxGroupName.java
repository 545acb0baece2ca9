// Stand-in for the management server's group name and its validity check.
package com.hp.mx.core.group;

import com.hp.mx.core.objectmodel.MxInvalidObjectNameException;
import com.hp.mx.exceptions.MxException;

public class MxGroupName
{
	private final String name;

	public MxGroupName(String name)
	{
		this.name = name;
	}

	/** A name is valid when it is not blank and holds none of the characters " < > & ' */
	public static void validate(String name) throws MxException
	{
		if (name == null || name.trim().length() == 0 || name.matches(".*[\"<>&'].*"))
			throw new MxInvalidObjectNameException("The name \"{0}\" is not valid.", name);
	}

	public String toString() { return name; }
}
