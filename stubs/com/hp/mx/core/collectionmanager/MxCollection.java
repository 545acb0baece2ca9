// Stand-in for the management server's collection: a named collection of the server stand-in's
// state, of type 1 (system), 2 (event) or 4 (combo), with the name it is shown by.
package com.hp.mx.core.collectionmanager;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;

import java.util.Locale;

public class MxCollection extends MxObject
{
	private final int type;
	private final String displayName;

	public MxCollection(MxObjectID objectID, int type, String displayName)
	{
		super(objectID);
		this.type = type;
		this.displayName = displayName;
	}

	public int getType() { return type; }

	public String getName() { return getNameString(); }

	public String getDisplayName(Locale locale) { return displayName; }

	public String getTypeString(int type)
	{
		return type == 1 ? "system" : type == 2 ? "event" : "combo";
	}
}
