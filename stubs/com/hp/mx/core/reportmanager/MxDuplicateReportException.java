// Stand-in for the management server's MxDuplicateReportException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxDuplicateReportException extends MxException
{
	public MxDuplicateReportException(String message)
	{
		super(message);
	}

	public MxDuplicateReportException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
