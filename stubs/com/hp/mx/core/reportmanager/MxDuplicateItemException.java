// Stand-in for the management server's MxDuplicateItemException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxDuplicateItemException extends MxException
{
	public MxDuplicateItemException(String message)
	{
		super(message);
	}
}
