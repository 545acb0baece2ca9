/*
 * Replaces the global protocol settings with an XML document read from the session's standard
 * input. After the LIMITED_RIGHTS privilege check, which returns -1 with a localized error on
 * failure, the stream is marked and passed to Utility.setGlobalProtocolSettings, whose result is
 * returned.
 */
package com.hp.mx.cli2.mxglobalprotocolsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;

import java.io.InputStream;
import java.util.ResourceBundle;

public class SetStdinCommand implements ClifCommand
{

	public SetStdinCommand() 
	{
	}

	public int execute (ClifSession session)
	{
		MessageWriter outWriter = session.getStdOutWriter ();
		MessageWriter errWriter = session.getStdErrWriter ();

		// Initialize the resource bundle
		MxResourceBean resourceBean = new MxResourceBean (
				session.getLocale (),
                "com.hp.mx.cli2.mxglobalprotocolsettings.resource." +
				"mxglobalprotocolsettings");
		ResourceBundle rb = resourceBean.getBundle ();
		

		// Check if user has rights to set the Global Protocol Settings
		if(!Utility.userHasPrivilege(session, MxSubjectPrivilege.LIMITED_RIGHTS))
		{
			errWriter.println(rb.getString("error.insufficientPrivilege"));
			errWriter.flush();
			return -1;
		}


		InputStream inputStream = session.getStdIn();
		// mark only takes effect if the session's stream supports it; the default InputStream.mark
		// does nothing.
		inputStream.mark(Integer.MAX_VALUE);
				
	    return
				new Utility(outWriter, errWriter, rb).setGlobalProtocolSettings(inputStream);
		
	}
}
