// Stand-in for the management server's MxObjectPersistenceException.
package com.hp.mx.core.objectmodel;

import com.hp.mx.exceptions.MxException;

public class MxObjectPersistenceException extends MxException
{
	public MxObjectPersistenceException(String message)
	{
		super(message);
	}
}
