// Stand-in for the management server's core transaction; the stand-in's tool list is the same
// for every user, so it keeps nothing of the user it is made for.
package com.hp.mx.core.daemon;

import com.hp.mx.core.objectmodel.MxObjectID;

public class MxCoreTransaction implements MxTransaction
{
	public MxCoreTransaction(MxObjectID userID)
	{
	}
}
