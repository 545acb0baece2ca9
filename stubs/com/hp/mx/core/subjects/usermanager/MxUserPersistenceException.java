// Stand-in for the management server's MxUserPersistenceException.
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.exceptions.MxException;

public class MxUserPersistenceException extends MxException
{
	public MxUserPersistenceException(String message)
	{
		super(message);
	}
}
