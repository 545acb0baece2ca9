// Stand-in for the management server's user privilege levels: full rights include limited rights.
package com.hp.mx.core.subjects;

public class MxSubjectPrivilege
{
	public static final MxSubjectPrivilege NO_RIGHTS = new MxSubjectPrivilege("NO_RIGHTS", 0);
	public static final MxSubjectPrivilege LIMITED_RIGHTS = new MxSubjectPrivilege("LIMITED_RIGHTS", 1);
	public static final MxSubjectPrivilege FULL_RIGHTS = new MxSubjectPrivilege("FULL_RIGHTS", 2);

	private final String name;
	private final int level;

	private MxSubjectPrivilege(String name, int level)
	{
		this.name = name;
		this.level = level;
	}

	public static MxSubjectPrivilege forName(String name)
	{
		if (FULL_RIGHTS.name.equals(name))
			return FULL_RIGHTS;
		return LIMITED_RIGHTS.name.equals(name) ? LIMITED_RIGHTS : NO_RIGHTS;
	}

	public boolean hasPrivilege(MxSubjectPrivilege privilege)
	{
		return level >= privilege.level;
	}
}
