// Stand-in for the management server's MxUndefinedReportException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxUndefinedReportException extends MxException
{
	public MxUndefinedReportException(String message)
	{
		super(message);
	}

	public MxUndefinedReportException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
