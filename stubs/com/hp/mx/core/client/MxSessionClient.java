// Stand-in for the management server's client session interface.
package com.hp.mx.core.client;

import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.exceptions.MxException;

import java.util.Locale;

public interface MxSessionClient
{
	void startSession(MxUserName userName, Locale locale) throws MxException;

	void endSession();

	MxNodeClient getNodeClient() throws MxException;
}
