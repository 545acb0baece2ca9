// Stand-in for the management server's MxReportException.
package com.hp.mx.core.tools.reporting;

import com.hp.mx.exceptions.MxException;

public class MxReportException extends MxException
{
	public MxReportException(String message)
	{
		super(message);
	}
}
