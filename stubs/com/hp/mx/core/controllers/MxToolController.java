// Stand-in for the management server's tool controller: the tools are the state's tools section
// (<tool name= help=/>, help naming the tool's help index on the class path).
package com.hp.mx.core.controllers;

import com.hp.mx.core.daemon.MxTransaction;
import com.hp.mx.utilities.MxState;

import java.util.ArrayList;
import java.util.List;

public class MxToolController
{
	private static final MxToolController controller = new MxToolController();

	public static MxToolController getDefaultController()
	{
		return controller;
	}

	public List getTools(MxTransaction transaction)
	{
		return new ArrayList(MxState.section(MxState.load(), "tools").getChildren("tool"));
	}
}
