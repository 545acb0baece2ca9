// Stand-in for the management server's MxUndefinedItemException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxUndefinedItemException extends MxException
{
	public MxUndefinedItemException(String message)
	{
		super(message);
	}
}
