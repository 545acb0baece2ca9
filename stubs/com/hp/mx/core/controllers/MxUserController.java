// Stand-in for the management server's user controller.
package com.hp.mx.core.controllers;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUndefinedUserException;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserManager;

public class MxUserController
{
	private static final MxUserController controller = new MxUserController();

	public static MxUserController getDefaultController()
	{
		return controller;
	}

	public MxUser getUser(MxObjectID id) throws MxUndefinedUserException
	{
		return MxUserManager.getDefaultManager().read(id);
	}
}
