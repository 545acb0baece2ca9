// Stand-in for the management server's client session: a session for one user of the server
// stand-in's state, handing out the clients that work on that state.
package com.hp.mx.core.client;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.exceptions.MxFailedAuthenticationException;

import java.util.Locale;

public class MxSessionClientImpl implements MxSessionClient
{
	private MxUser user;
	private Locale locale;

	public void startSession(MxUserName userName, Locale locale) throws MxException
	{
		user = MxUserManager.getDefaultManager().read(new MxObjectID(userName));
		this.locale = locale;
	}

	public void endSession()
	{
		user = null;
	}

	public MxUser getSessionUser() throws MxException
	{
		if (user == null)
			throw new MxFailedAuthenticationException("No session has been started.");
		return user;
	}

	public MxCollectionClient getCollectionClient() throws MxException { return new MxCollectionClient(getSessionUser(), locale); }
	public MxUserClient getUserClient() throws MxException { return new MxUserClient(); }
	public MxQueryClient getQueryClient() throws MxException { return new MxQueryClient(); }
	public MxNodeClient getNodeClient() throws MxException { return new MxNodeClient(); }
	public MxGroupClient getGroupClient() throws MxException { return new MxGroupClient(getSessionUser()); }
	public MxReportClient getReportClient() throws MxException { return new MxReportClient(getSessionUser(), locale); }
}
