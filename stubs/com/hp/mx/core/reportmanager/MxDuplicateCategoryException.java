// Stand-in for the management server's MxDuplicateCategoryException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxDuplicateCategoryException extends MxException
{
	public MxDuplicateCategoryException(String message)
	{
		super(message);
	}

	public MxDuplicateCategoryException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
