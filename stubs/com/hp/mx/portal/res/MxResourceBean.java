// Stand-in for the management server's resource bundle wrapper.
package com.hp.mx.portal.res;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MxResourceBean
{
	private final ResourceBundle bundle;

	public MxResourceBean(Locale locale, String baseName)
	{
		bundle = ResourceBundle.getBundle(baseName, locale);
	}

	public ResourceBundle getBundle() { return bundle; }

	public String getString(String key) { return bundle.getString(key); }

	/** The text for key, or the key itself where the bundle has none. */
	public String getDisplayName(String key)
	{
		try
		{
			return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	public String get(String key) { return getDisplayName(key); }

	public String get(String key, String arg0) { return MessageFormat.format(getDisplayName(key), arg0); }
}
