package com.hp.mx.cli2;

import com.hp.clif.ClifLauncher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** Runs a command through the launcher, as ./mx does, against a fresh server state. */
public class CommandRun
{
	public final int rc;
	public final String out;
	public final String err;

	private CommandRun(int rc, String out, String err)
	{
		this.rc = rc;
		this.out = out;
		this.err = err;
	}

	/** Points the server stand-in at a new, empty state folder (it starts from the seed). */
	public static Path freshState() throws Exception
	{
		Path state = Files.createTempDirectory("mxstate");
		System.setProperty("mx.state", state.toString());
		return state;
	}

	public static CommandRun run(String stdin, String... args) throws Exception
	{
		return runAs(System.getProperty("user.name"), stdin, args);
	}

	/** Runs the command as the named user, each parameter's name with the prefix before it. */
	public static CommandRun runPrefixed(String user, String stdin, String command, String prefix, String... params)
		throws Exception
	{
		String[] args = new String[params.length + 1];
		args[0] = command;
		for (int i = 0; i < params.length; i++)
			args[i + 1] = prefix + params[i];
		return runAs(user, stdin, args);
	}

	/** Runs the command as the named user, with stdin as its standard input. */
	public static CommandRun runAs(String user, String stdin, String... args) throws Exception
	{
		String self = System.getProperty("user.name");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setProperty("user.name", user);
		try
		{
			int rc = ClifLauncher.run(args, new ByteArrayInputStream(stdin.getBytes()), out, err);
			return new CommandRun(rc, out.toString(), err.toString());
		}
		finally
		{
			System.setProperty("user.name", self);
		}
	}
}
