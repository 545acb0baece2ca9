// Stand-in for the management server's MxInvalidDBViewException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxInvalidDBViewException extends MxException
{
	public MxInvalidDBViewException(String message)
	{
		super(message);
	}
}
