// Stand-in for the management server's MxCategoryPersistenceException.
package com.hp.mx.core.reportmanager;

import com.hp.mx.exceptions.MxException;

public class MxCategoryPersistenceException extends MxException
{
	public MxCategoryPersistenceException(String message)
	{
		super(message);
	}
}
