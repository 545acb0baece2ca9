// Stand-in for the management server's SNMP layer: the stand-in sends no SNMP, and reads the
// protocol settings from the global settings each time, so there is nothing to refresh.
package com.hp.mx.core.protocol.snmp;

public class SnmpRequest
{
	public static void updateSnmpDefaultSettings()
	{
	}
}
