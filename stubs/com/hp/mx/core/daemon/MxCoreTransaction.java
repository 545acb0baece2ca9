// Stand-in for the management server's core transaction.
package com.hp.mx.core.daemon;

import com.hp.mx.core.objectmodel.MxObjectID;

public class MxCoreTransaction implements MxTransaction
{
	private final MxObjectID userID;

	public MxCoreTransaction(MxObjectID userID)
	{
		this.userID = userID;
	}

	public MxObjectID getUserID() { return userID; }
}
