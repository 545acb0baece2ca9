package com.hp.mx.cli2.mxglobalsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

public class ListDetailedCommand implements ClifCommand
{
	public int execute(ClifSession session)
	{
		// These instance variables share state within this object.
		outWriter = session.getStdOutWriter();
		errWriter = session.getStdErrWriter();

		MxResourceBean resBean = new MxResourceBean(session.getLocale(), "com.hp.mx.cli2.mxglobalsettings.resource.mxglobalsettings");
		rb = resBean.getBundle();

		Parameters p = session.getParameters();

		int numSettings = p.getOccurrences("mxglobalsettings.listDetailed.setting");

		if (numSettings == 0)
		{
			// User did not supply the name of any particular setting.  Display all of
			// them then.  First READ ALL THE KEYS into an array.
			String[] names = new String[0];
			names = (String[])GlobalSettings.getSettings().keySet().toArray(names);

			// Now sort the names.
			Arrays.sort(names);

			for (int i=0; i<names.length; i++)
			{
				printSetting(names[i], GlobalSettings.getProperty(names[i], null));
			}
		}
		else
		{
			// User supplied particular setting(s).  Display the appropriate value for
			// each one.
			for (int i=0; i<numSettings; i++)
			{
				String name = (String)p.get("mxglobalsettings.listDetailed.setting", i);
				printSetting(name, GlobalSettings.getProperty(name, null));
			}
		}

		return returnCode;
	}

	private void printSetting(String settingName, String value)
	{
		if (value != null)
		{
			outWriter.print(settingName);
			outWriter.print(" = ");
			outWriter.println(value);
		}
		else
		{
			// Setting is not defined.
			String message = MessageFormat.format(rb.getString("error.settingNotDefined"), settingName);
			errWriter.println(message);
			returnCode = -1;
		}
	}

	private MessageWriter outWriter;
	private MessageWriter errWriter;
	private ResourceBundle rb;
	private int returnCode = 0;
}
