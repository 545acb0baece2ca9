// Stand-in for the management server's MxDuplicateCategoryException: a report category of that name exists (exit code 3).
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxDuplicateCategoryException extends MxException
{
	public MxDuplicateCategoryException(String name)
	{
		super("The report category \"" + name + "\" already exists.");
		setExitCode(3);
	}
}
