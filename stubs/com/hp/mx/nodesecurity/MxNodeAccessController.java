// Stand-in for the management server's node access controller.
package com.hp.mx.nodesecurity;

public class MxNodeAccessController
{
	public MxCredential getNodeCredential(String networkName, String protocol)
	{
		return null;
	}
}
