// Stand-in for the management server's global settings: a persistent name/value store kept in
// the server stand-in's state.
package com.hp.mx.database;

import com.hp.mx.utilities.MxState;

import java.util.Map;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;

public class GlobalSettings
{
	public static Map getSettings()
	{
		Map<String, String> settings = new TreeMap<String, String>();
		for (Object o : MxState.section(MxState.load(), "settings").getChildren("setting"))
		{
			Element setting = (Element) o;
			settings.put(setting.getAttributeValue("name"), setting.getAttributeValue("value"));
		}
		return settings;
	}

	public static String getProperty(String name, String defaultValue)
	{
		String value = (String) getSettings().get(name);
		return value == null ? defaultValue : value;
	}

	public static int getPropertyAsInt(String name, int defaultValue)
	{
		try
		{
			return Integer.parseInt(getProperty(name, null));
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	public static void setProperty(String name, String value)
	{
		Document state = MxState.load();
		Element settings = MxState.section(state, "settings");
		for (Object o : settings.getChildren("setting"))
		{
			Element setting = (Element) o;
			if (setting.getAttributeValue("name").equals(name))
			{
				setting.setAttribute("value", value);
				MxState.save(state);
				return;
			}
		}
		settings.addContent(new Element("setting").setAttribute("name", name).setAttribute("value", value));
		MxState.save(state);
	}
}
