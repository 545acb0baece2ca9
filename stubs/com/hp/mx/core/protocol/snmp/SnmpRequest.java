// Stand-in for the management server's SNMP layer: the stand-in sends no SNMP, so there is nothing
// to refresh.
package com.hp.mx.core.protocol.snmp;

public class SnmpRequest
{
	public static void updateSnmpDefaultSettings()
	{
	}
}
