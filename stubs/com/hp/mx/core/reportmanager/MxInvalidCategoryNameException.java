// Stand-in for the management server's MxInvalidCategoryNameException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxInvalidCategoryNameException extends MxException
{
	public MxInvalidCategoryNameException(String message)
	{
		super(message);
	}
}
