// Stand-in for the command framework's session: the parameters, properties and standard streams
// that the framework hands to a command.
package com.hp.clif;

import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

public class ClifSession
{
	private final String syntax;
	private final Parameters parameters;
	private final Map properties;
	private final BufferedInputStream stdIn;
	private final BufferedOutputStream stdOut;
	private final MessageWriter stdOutWriter;
	private final MessageWriter stdErrWriter;
	private BufferedReader stdInReader;

	public ClifSession(String syntax, Parameters parameters, Map properties,
		InputStream in, OutputStream out, OutputStream err)
	{
		this.syntax = syntax;
		this.parameters = parameters;
		this.properties = properties;
		this.stdIn = new BufferedInputStream(in);
		this.stdOut = new BufferedOutputStream(out);
		this.stdOutWriter = new MessageWriter(stdOut);
		this.stdErrWriter = new MessageWriter(err);
	}

	public Parameters getParameters() { return parameters; }
	public Map getProperties() { return properties; }
	public Object getProperty(String name) { return properties.get(name); }
	public Locale getLocale() { return Locale.getDefault(); }
	public String getSyntax() { return syntax; }
	public InputStream getStdIn() { return stdIn; }
	public BufferedOutputStream getStdOut() { return stdOut; }
	public MessageWriter getStdOutWriter() { return stdOutWriter; }
	public MessageWriter getStdErrWriter() { return stdErrWriter; }

	public BufferedReader getStdInReader()
	{
		if (stdInReader == null)
			stdInReader = new BufferedReader(new InputStreamReader(stdIn));
		return stdInReader;
	}

	/** Flushes what the command wrote. */
	public void flush()
	{
		stdOutWriter.flush();
		stdErrWriter.flush();
	}
}
