// Stand-in for the management server's group client.
package com.hp.mx.core.client;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;

import java.util.Set;

public class MxGroupClient
{
	private final MxUser user;

	public MxGroupClient(MxUser user)
	{
		this.user = user;
	}

	public Set getNodeNames(MxObjectID id) throws MxException
	{
		throw new MxException("not available yet");
	}

	public boolean isNewGroupValid(String name) throws MxException
	{
		throw new MxException("not available yet");
	}
}
