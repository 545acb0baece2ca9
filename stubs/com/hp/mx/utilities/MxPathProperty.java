// Stand-in for the management server's install path lookup.  The install root is the system
// property mx.home (the mx script sets it; default: the current folder); "XSD" is the project's
// schema folder and "CONFIG" its settings folder under it.
package com.hp.mx.utilities;

import java.io.File;

public class MxPathProperty
{
	private static final MxPathProperty instance = new MxPathProperty();

	public static MxPathProperty getInstance()
	{
		return instance;
	}

	public static File getExpandedPath(String name)
	{
		File home = new File(System.getProperty("mx.home", "."));
		if (name.equals("XSD"))
			return new File(home, "src/main/xsd");
		if (name.equals("CONFIG"))
			return new File(home, "src/main/config");
		return new File(home, name);
	}
}
