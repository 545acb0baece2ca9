// Stand-in for the management server's MxCollectionMemberAddException.
package com.hp.mx.core.collectionmanager;

import com.hp.mx.exceptions.MxException;

public class MxCollectionMemberAddException extends MxException
{
	public MxCollectionMemberAddException(String message)
	{
		super(message);
	}

	public MxCollectionMemberAddException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
