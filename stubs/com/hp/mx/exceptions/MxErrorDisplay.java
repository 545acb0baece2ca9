// Stand-in for the management server's error text builder: the message, then the root cause
// and the corrective action where there are any, one a line.
package com.hp.mx.exceptions;

import java.util.Locale;

public class MxErrorDisplay
{
	public static String getCompleteMessage(String message, String rootCause, String action, Locale locale)
	{
		StringBuilder text = new StringBuilder(message == null ? "" : message);
		for (String part : new String[] { rootCause, action })
			if (part != null && part.length() > 0)
				text.append(System.lineSeparator()).append(part);
		return text.toString();
	}
}
