// Stand-in for the management server's RMI lookup: serves the in-process password service under
// the name MX_DTFServer; nothing else is bound.
package com.hp.mx.utilities.rmi;

import com.hp.mx.dtf.MxDTFServer;

import java.rmi.NotBoundException;

public class MxRMIUtil
{
	public static Object getIfc(String name, String host, int timeoutSeconds) throws NotBoundException
	{
		if (name.equals("MX_DTFServer"))
			return new MxDTFServer();
		throw new NotBoundException(name);
	}
}
