// Stand-in for the management server's MxDuplicateReportException: a report of that name exists (exit code 3).
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxDuplicateReportException extends MxException
{
	public MxDuplicateReportException(String name)
	{
		super("The report \"" + name + "\" already exists.");
		setExitCode(3);
	}
}
