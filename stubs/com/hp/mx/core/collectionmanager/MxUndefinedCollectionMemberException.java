// Stand-in for the management server's MxUndefinedCollectionMemberException.
package com.hp.mx.core.collectionmanager;

import com.hp.mx.exceptions.MxException;

public class MxUndefinedCollectionMemberException extends MxException
{
	public MxUndefinedCollectionMemberException(String message)
	{
		super(message);
	}
}
