// Stand-in for the management server's MxUndefinedCategoryException: no report category of that name (exit code 2).
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxUndefinedCategoryException extends MxException
{
	public MxUndefinedCategoryException(String name)
	{
		super("The report category " + (name == null ? "" : "\"" + name + "\" ") + "is not defined.");
		setExitCode(2);
	}
}
