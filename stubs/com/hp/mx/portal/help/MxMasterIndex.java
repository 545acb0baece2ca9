// Stand-in for the management server's help master index.
package com.hp.mx.portal.help;

import java.util.List;

public class MxMasterIndex
{
	public void initialize(List tools) throws Exception
	{
		throw new Exception("not available yet");
	}

	public void createMasterIndexFiles() throws Exception
	{
		throw new Exception("not available yet");
	}
}
