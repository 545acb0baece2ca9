// Stand-in for the management server's exception for a collection or query of the wrong type.
package com.hp.mx.core.collectionmanager;

import com.hp.mx.exceptions.MxException;

public class MxInvalidCollectionException extends MxException
{
	public MxInvalidCollectionException(String name, int type)
	{
		super("The collection or query " + name + " is of the wrong type here ("
			+ (type == 1 ? "system" : type == 2 ? "event" : "combo") + ").");
	}
}
