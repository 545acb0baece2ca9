// Stand-in for the management server's MxUndefinedUserException.
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.exceptions.MxException;

public class MxUndefinedUserException extends MxException
{
	public MxUndefinedUserException(String message)
	{
		super(message);
	}
}
