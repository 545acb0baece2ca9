// Stand-in for the management server's keystore.
package com.hp.mx.utilities;

import java.util.Locale;
import java.util.Vector;

public class MxKeystore
{
	private static final MxKeystore keystore = new MxKeystore();

	public static MxKeystore getDefaultKeyStore()
	{
		return keystore;
	}

	public int createServerCert(String dn, boolean flag) { return 1; }
	public int createWBEMServerCert(String dn) { return 1; }
	public int createWBEMServerCert() { return 1; }
	public Vector getListCN(String aliasOrCN, Locale locale) { return new Vector(); }
	public int deleteCert(String alias) { return 1; }
	public int setRequired(String required) { return 1; }
	public int synchCerts() { return 1; }
	public int upgradeQuake() { return 1; }
}
