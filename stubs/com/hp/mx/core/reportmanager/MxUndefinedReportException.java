// Stand-in for the management server's MxUndefinedReportException: no report of that name (exit code 2).
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxUndefinedReportException extends MxException
{
	public MxUndefinedReportException(String name)
	{
		super("The report \"" + name + "\" is not defined.");
		setExitCode(2);
	}
}
