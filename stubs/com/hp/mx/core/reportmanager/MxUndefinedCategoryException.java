// Stand-in for the management server's MxUndefinedCategoryException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxUndefinedCategoryException extends MxException
{
	public MxUndefinedCategoryException(String message)
	{
		super(message);
	}

	public MxUndefinedCategoryException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
