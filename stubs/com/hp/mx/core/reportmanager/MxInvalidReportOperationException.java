// Stand-in for the management server's MxInvalidReportOperationException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxInvalidReportOperationException extends MxException
{
	public MxInvalidReportOperationException(String message)
	{
		super(message);
	}
}
