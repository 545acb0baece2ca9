// Stand-in for the command framework's usage printer: prints the command and the parameter names
// it was given.
package com.hp.util.syntax.usage;

import com.hp.util.io.MessageWriter;

import java.util.Locale;

public class SyntaxUsage
{
	public SyntaxUsage(Locale locale)
	{
	}

	public void printUsage(MessageWriter writer, String syntax, int indent)
	{
		writer.println("usage: " + syntax);
	}
}
