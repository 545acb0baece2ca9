// Stand-in for the management server's user: its id (with its key) and privilege.
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;

public class MxUser extends MxObject
{
	private final MxSubjectPrivilege privilege;

	public MxUser(MxObjectID objectID, MxSubjectPrivilege privilege)
	{
		super(objectID);
		this.privilege = privilege;
	}

	public MxSubjectPrivilege getPrivilege() { return privilege; }

	public int getKey() { return getObjectID().getKey(); }
}
