// Stand-in for the management server's tool controller.
package com.hp.mx.core.controllers;

import com.hp.mx.core.daemon.MxTransaction;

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
		return new ArrayList();
	}
}
