// Stand-in for the management server's MxInvalidNodeNameException.
package com.hp.mx.core.nodemanager;

import com.hp.mx.exceptions.MxException;

public class MxInvalidNodeNameException extends MxException
{
	public MxInvalidNodeNameException(String message)
	{
		super(message);
	}
}
