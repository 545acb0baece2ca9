// Stand-in for the management server's node access controller: the node credentials of the server
// stand-in's state (section "credentials": credential elements with network, protocol, user, password).
package com.hp.mx.nodesecurity;

import com.hp.mx.utilities.MxState;

import org.jdom.Element;

public class MxNodeAccessController
{
	/** The credential stored for the network name (host:port) and protocol, or null. */
	public MxCredential getNodeCredential(String networkName, String protocol)
	{
		for (Object o : MxState.section(MxState.load(), "credentials").getChildren("credential"))
		{
			Element credential = (Element) o;
			if (credential.getAttributeValue("network").equalsIgnoreCase(networkName)
				&& credential.getAttributeValue("protocol").equals(protocol))
				return new MxCredential(credential.getAttributeValue("user"), credential.getAttributeValue("password"));
		}
		return null;
	}
}
