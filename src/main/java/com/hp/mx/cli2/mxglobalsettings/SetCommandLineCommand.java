package com.hp.mx.cli2.mxglobalsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.cli2.mxcert.Utility;
import com.hp.mx.core.controllers.MxUserController;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.parsers.NameValuePair;

import java.io.BufferedReader;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class SetCommandLineCommand implements ClifCommand
{
	public int execute(ClifSession session)
	{
		// These instance variables share state within this object.
		outWriter = session.getStdOutWriter();
		errWriter = session.getStdErrWriter();
		inReader = session.getStdInReader();

		MxResourceBean resBean = new MxResourceBean(session.getLocale(), "com.hp.mx.cli2.mxglobalsettings.resource.mxglobalsettings");
		rb = resBean.getBundle();

		Parameters p = session.getParameters();

		// This command can be run only if you have full rights.
		if (!userHasPrivilege(session, MxSubjectPrivilege.FULL_RIGHTS))
		{
			errWriter.println(rb.getString("error.insufficientPrivilege"));
			errWriter.flush();
			return -1;
		}

		boolean doNotPrompt = p.getOccurrences("mxglobalsettings.setCommandLine.force") > 0;
		int numSettings = p.getOccurrences("mxglobalsettings.setCommandLine.setting");
		for (int i=0; i<numSettings; i++)
		{
			NameValuePair nvp = (NameValuePair)p.get("mxglobalsettings.setCommandLine.setting", i);
			setProperty(nvp.getName(), nvp.getValue().toString(), doNotPrompt);
		}

		return 0;
	}

	private void setProperty(String name, String value, boolean doNotPrompt)
	{
		if (doNotPrompt || GlobalSettings.getProperty(name, null) != null
			|| Utility.promptYesNo(outWriter, inReader, MessageFormat.format(rb.getString("newSetting.prompt"), name)) == 0)
		{
			// Yes, create it.
			GlobalSettings.setProperty(name, value);
		}
		// else no, do not create it
	}

	/**
		* Does the currently logged-in user have the privilege specified in this command?
		* Any exception while looking up the user is treated as the user not being found.
		*/
	private static boolean userHasPrivilege(ClifSession session, MxSubjectPrivilege implicitPrivilege)
	{
  		// Get the privileges of the user.
  		String targetUserStr = (String)session.getProperties().get("USER");

  		MxUser user = null;
  		try
  		{
    		user =
	  	  		MxUserController.getDefaultController().getUser(
	    	    	new MxObjectID(new MxUserName(targetUserStr)));
  		}
  		catch (Exception e)
  		{
  		}

		return user != null && user.getPrivilege().hasPrivilege(implicitPrivilege);
	}

	private MessageWriter outWriter;
	private MessageWriter errWriter;
	private BufferedReader inReader;
	private ResourceBundle rb;
}
