// Stand-in for the management server's node access controller factory.
package com.hp.mx.nodesecurity;

public class MxNodeAccessControllerFactory
{
	private static final MxNodeAccessController controller = new MxNodeAccessController();

	public static MxNodeAccessController getNodeAccessController()
	{
		return controller;
	}
}
