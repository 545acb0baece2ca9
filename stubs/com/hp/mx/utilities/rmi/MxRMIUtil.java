// Stand-in for the management server's RMI lookup.
package com.hp.mx.utilities.rmi;

import java.rmi.NotBoundException;

public class MxRMIUtil
{
	public static Object getIfc(String name, String host, int timeoutSeconds) throws NotBoundException
	{
		throw new NotBoundException(name);
	}
}
