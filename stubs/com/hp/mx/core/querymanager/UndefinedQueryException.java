// Stand-in for the management server's UndefinedQueryException.
package com.hp.mx.core.querymanager;

import com.hp.mx.exceptions.MxException;

public class UndefinedQueryException extends MxException
{
	public UndefinedQueryException(String message)
	{
		super(message);
	}
}
