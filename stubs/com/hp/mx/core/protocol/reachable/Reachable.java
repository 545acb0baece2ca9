// Stand-in for the management server's reachability checker: the stand-in pings nothing, so there
// is nothing to refresh.
package com.hp.mx.core.protocol.reachable;

public class Reachable
{
	public static void refreshSettings()
	{
	}
}
