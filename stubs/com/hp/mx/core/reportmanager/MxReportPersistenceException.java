// Stand-in for the management server's MxReportPersistenceException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxReportPersistenceException extends MxException
{
	public MxReportPersistenceException(String message)
	{
		super(message);
	}
}
