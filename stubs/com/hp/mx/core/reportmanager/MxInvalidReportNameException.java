// Stand-in for the management server's MxInvalidReportNameException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxInvalidReportNameException extends MxException
{
	public MxInvalidReportNameException(String message)
	{
		super(message);
	}
}
