// Stand-in for the management server's base object: anything with an object id and a name.
package com.hp.mx.core.objectmodel;

public class MxObject
{
	private final MxObjectID objectID;

	public MxObject(MxObjectID objectID)
	{
		this.objectID = objectID;
	}

	public MxObjectID getObjectID() { return objectID; }

	public String getNameString() { return objectID.getName(); }

	public boolean equals(Object o)
	{
		return o instanceof MxObject && ((MxObject) o).objectID.equals(objectID);
	}

	public int hashCode() { return objectID.hashCode(); }
}
