// Stand-in for the management server's debug log: writes to standard error only when the system
// property mx.debug is set.
package com.hp.mx.utilities;

public class DebugSubsystem
{
	private final String name;

	public DebugSubsystem(Class owner)
	{
		name = owner.getSimpleName();
	}

	public void fine(String message) { log("FINE", message); }
	public void error(String message) { log("ERROR", message); }
	public void panic(String message) { log("PANIC", message); }

	public void exception(Throwable t)
	{
		if (System.getProperty("mx.debug") != null)
			t.printStackTrace();
	}

	private void log(String level, String message)
	{
		if (System.getProperty("mx.debug") != null)
			System.err.println(level + " " + name + ": " + message);
	}
}
