// Stand-in for the management server's password service interface.
package com.hp.mx.dtf;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MxDTFIfc extends Remote
{
	String encodePW(String password) throws RemoteException;

	String getPW(String token) throws RemoteException;

	void removePW(String token) throws RemoteException;
}
