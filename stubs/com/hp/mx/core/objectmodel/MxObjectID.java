// Stand-in for the management server's object identifier: the kind of object, its key and name.
package com.hp.mx.core.objectmodel;

import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.core.subjects.usermanager.MxUserName;

public class MxObjectID
{
	private final String type;
	private final int key;
	private final String name;

	public MxObjectID(String type, int key, String name)
	{
		this.type = type;
		this.key = key;
		this.name = name;
	}

	/** The id of the user of that name; an unknown user's key is -1. */
	public MxObjectID(MxUserName userName)
	{
		this("user", MxUserManager.getKey(userName.toString()), userName.toString());
	}

	public String getType() { return type; }
	public int getKey() { return key; }
	public String getName() { return name; }

	public boolean equals(Object o)
	{
		return o instanceof MxObjectID && ((MxObjectID) o).type.equals(type) && ((MxObjectID) o).key == key;
	}

	public int hashCode() { return type.hashCode() * 31 + key; }
}
