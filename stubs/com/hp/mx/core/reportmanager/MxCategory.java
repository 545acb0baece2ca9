// Stand-in for the management server's Category definition.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxCategory
{
	private final String name;
	private MxException mxException;
	private Exception exception;

	public MxCategory(String name)
	{
		this.name = name;
	}

	public String getNameString() { return name; }
	public MxException getMxException() { return mxException; }
	public Exception getException() { return exception; }
}
