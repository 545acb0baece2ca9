// Stand-in for the management server's MxInvalidObjectNameException.
package com.hp.mx.core.objectmodel;

import com.hp.mx.exceptions.MxException;

public class MxInvalidObjectNameException extends MxException
{
	public MxInvalidObjectNameException(String message)
	{
		super(message);
	}

	public MxInvalidObjectNameException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
