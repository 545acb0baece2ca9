// Stand-in for the management server's Report definition.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxReport
{
	private final String name;
	private MxException mxException;
	private Exception exception;

	public MxReport(String name)
	{
		this.name = name;
	}

	public String getNameString() { return name; }
	public MxException getMxException() { return mxException; }
	public Exception getException() { return exception; }
}
