// Stand-in for the management server's user manager: the users of the server stand-in's state.
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.utilities.MxState;

import org.jdom.Element;

public class MxUserManager
{
	public static final String DEFAULT_FULL_RIGHTS_USER_NAME = "root";
	private static final String TEMPLATE_USER_NAME = "template";
	private static final MxUserManager manager = new MxUserManager();

	public static MxUserManager getDefaultManager()
	{
		return manager;
	}

	public static MxObjectID getUserTemplateID()
	{
		return new MxObjectID(new MxUserName(TEMPLATE_USER_NAME));
	}

	/** The key of the user of that name, or -1. */
	public static int getKey(String name)
	{
		Element user = find(name);
		return user == null ? -1 : Integer.parseInt(user.getAttributeValue("key"));
	}

	public MxUser read(MxObjectID id) throws MxUndefinedUserException
	{
		Element user = find(id.getName());
		if (user == null || !id.getType().equals("user"))
			throw new MxUndefinedUserException("The user " + id.getName() + " is not defined.");
		return new MxUser(id, MxSubjectPrivilege.forName(user.getAttributeValue("privilege")));
	}

	private static Element find(String name)
	{
		for (Object o : MxState.section(MxState.load(), "users").getChildren("user"))
			if (((Element) o).getAttributeValue("name").equals(name))
				return (Element) o;
		return null;
	}
}
