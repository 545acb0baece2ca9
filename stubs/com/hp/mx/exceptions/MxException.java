// Stand-in for the management server's base exception: a message, the key it is known by,
// an optional cause and the exit code a command returns for it.
package com.hp.mx.exceptions;

import java.util.Locale;

public class MxException extends Exception
{
	private final String messageKey;
	private Throwable exception;
	private int exitCode = 1;

	public MxException(String message)
	{
		this(null, message);
	}

	public MxException(String messageKey, String message)
	{
		super(message);
		this.messageKey = messageKey;
	}

	public MxException(String message, Throwable exception)
	{
		this(null, message);
		this.exception = exception;
	}

	public String getMessageKey() { return messageKey == null ? getClass().getSimpleName() : messageKey; }
	public Throwable getException() { return exception; }
	public int getExitCode() { return exitCode; }
	public MxException setExitCode(int exitCode) { this.exitCode = exitCode; return this; }

	public String getLocalizedMessage(Locale locale) { return getLocalizedMessage(); }
	public String getRootCauseText(Locale locale) { return exception == null ? "" : String.valueOf(exception.getLocalizedMessage()); }
	public String getCorrectiveAction(Locale locale) { return ""; }
}
