// Stand-in for the management server's MxInvalidItemOperationException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxInvalidItemOperationException extends MxException
{
	public MxInvalidItemOperationException(String message)
	{
		super(message);
	}
}
