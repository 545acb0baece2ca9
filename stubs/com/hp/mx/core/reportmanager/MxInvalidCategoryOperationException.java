// Stand-in for the management server's MxInvalidCategoryOperationException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxInvalidCategoryOperationException extends MxException
{
	public MxInvalidCategoryOperationException(String message)
	{
		super(message);
	}
}
