// Stand-in for the management server's debug set-up; the stand-in's debug log needs none.
package com.hp.mx.utilities;

public class DebugOutput
{
	public static void initializeServerSideDebugs(String name)
	{
	}
}
