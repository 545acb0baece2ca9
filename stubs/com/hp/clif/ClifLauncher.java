// Stand-in for the command framework's part: loads a command class, builds its session from the
// command line and calls it.  Usage: ClifLauncher <tool>.<CommandClass> [<name>=<value> | <name>] ...
package com.hp.clif;

import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.parsers.NameValuePair;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ClifLauncher
{
	/** The parameters that the commands read as name=value pairs, as their syntax types them. */
	private static final Pattern PAIRS = Pattern.compile("mxglobal(protocol)?settings\\.setCommandLine\\.setting"
		+ "|mxcert\\.new(WBEM)?\\.\\w+|mxwsman\\.invoke\\.(selector|hashTablePair)");

	public static void main(String[] args) throws Exception
	{
		System.exit(run(args, System.in, System.out, System.err));
	}

	/** Runs the command that args name, with the given streams; returns its return code. */
	public static int run(String[] args, InputStream in, OutputStream out, OutputStream err) throws Exception
	{
		if (args.length == 0)
		{
			System.err.println("usage: mx <tool>.<CommandClass> [<parameter>=<value> | <parameter>] ...");
			return 2;
		}
		ClifCommand command = (ClifCommand) Class.forName("com.hp.mx.cli2." + args[0])
			.getDeclaredConstructor().newInstance();

		Parameters parameters = new Parameters();
		StringBuilder syntax = new StringBuilder(args[0]);
		for (int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			String name = eq < 0 ? args[i] : args[i].substring(0, eq);
			syntax.append(' ').append(name);
			if (eq < 0)
			{
				parameters.add(name, null);
				continue;
			}
			String value = args[i].substring(eq + 1);
			if (name.endsWith("filespec"))
				parameters.add(name, new File(value));
			else if (PAIRS.matcher(name).matches())
			{
				int at = value.indexOf('=');
				if (at < 0)
				{
					new PrintStream(err, true).println("usage: mx " + args[0] + " " + name + "=<name>=<value> ...");
					return 2;
				}
				parameters.add(name, new NameValuePair(value.substring(0, at), value.substring(at + 1)));
			}
			else
				parameters.add(name, value);
		}

		Map properties = new HashMap();
		properties.put("USER", System.getProperty("user.name"));
		properties.put("CWD", new File("").getAbsolutePath() + File.separator);
		properties.put("ENCODING", Charset.defaultCharset().name());

		ClifSession session = new ClifSession(syntax.toString(), parameters, properties, in, out, err);
		int rc = command.execute(session);
		session.flush();
		session.getStdOut().flush();
		return rc;
	}
}
