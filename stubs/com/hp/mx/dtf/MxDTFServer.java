// Stand-in for the management server's password service (MX_DTFServer), in-process: each password
// is kept under a random token in the server stand-in's state (section "passwords").
package com.hp.mx.dtf;

import com.hp.mx.utilities.MxState;

import java.rmi.RemoteException;
import java.util.UUID;

import org.jdom.Document;
import org.jdom.Element;

public class MxDTFServer implements MxDTFIfc
{
	public String encodePW(String password)
	{
		Document state = MxState.load();
		String token = UUID.randomUUID().toString();
		MxState.section(state, "passwords").addContent(
			new Element("password").setAttribute("token", token).setAttribute("value", password));
		MxState.save(state);
		return token;
	}

	public String getPW(String token) throws RemoteException
	{
		return find(MxState.load(), token).getAttributeValue("value");
	}

	/** Drops the token's password, or every password when token is null. */
	public void removePW(String token) throws RemoteException
	{
		Document state = MxState.load();
		if (token == null)
			MxState.section(state, "passwords").removeContent();
		else
			find(state, token).detach();
		MxState.save(state);
	}

	private static Element find(Document state, String token) throws RemoteException
	{
		for (Object o : MxState.section(state, "passwords").getChildren("password"))
			if (((Element) o).getAttributeValue("token").equals(token))
				return (Element) o;
		throw new RemoteException("no password for the token " + token);
	}
}
