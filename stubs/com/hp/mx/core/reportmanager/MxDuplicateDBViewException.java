// Stand-in for the management server's MxDuplicateDBViewException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxDuplicateDBViewException extends MxException
{
	public MxDuplicateDBViewException(String message)
	{
		super(message);
	}
}
