// Stand-in for the management server's MxInvalidObjectNameException: carries the name it was thrown for;
// the plain message is the pattern, the localized one names the name.
package com.hp.mx.core.objectmodel;

import com.hp.mx.exceptions.MxException;

import java.text.MessageFormat;
import java.util.Locale;

public class MxInvalidObjectNameException extends MxException
{
	private final String name;

	public MxInvalidObjectNameException(String message, String name)
	{
		super(message);
		this.name = name;
	}

	public String getLocalizedMessage(Locale locale) { return MessageFormat.format(getLocalizedMessage(), name); }
}
