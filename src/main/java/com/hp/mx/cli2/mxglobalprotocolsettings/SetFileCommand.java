/*
 * Replaces the global protocol settings with the XML document read from a file named on the
 * command line. execute first requires the LIMITED_RIGHTS privilege and returns -1 with a
 * localized error if the user lacks it, so no file is opened in that case. The file is then opened
 * as a buffered stream and marked at its start. The stream is handed to
 * Utility.setGlobalProtocolSettings, whose return value becomes the command's exit status.
 */
package com.hp.mx.cli2.mxglobalprotocolsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.usage.SyntaxUsage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ResourceBundle;

public class SetFileCommand  implements ClifCommand
{

	public SetFileCommand()
	{
	}


	public int execute (ClifSession session)
	{
		MessageWriter outWriter = session.getStdOutWriter ();
		MessageWriter errWriter = session.getStdErrWriter ();
		Parameters parameters = session.getParameters ();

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

		File inputFile =
			(File) parameters.get("mxglobalprotocolsettings.setFile.filespec");

		InputStream inputStream = null;
		try
		{
			inputStream = new BufferedInputStream(new FileInputStream(inputFile));
		}
		catch (FileNotFoundException e)
		{
			// Should never happen, but we should make sure.
			outWriter.println(rb.getString("error.fileOpenError"));
			SyntaxUsage su = new SyntaxUsage (session.getLocale());
			su.printUsage (errWriter, session.getSyntax(), 0);
			errWriter.flush();
			return -1;
		}
		// A read limit of Integer.MAX_VALUE means reset() can return to the first byte however
		// much has been read, because BufferedInputStream keeps every byte read since the mark in
		// its buffer.
		inputStream.mark(Integer.MAX_VALUE);

		return
			new Utility(outWriter, errWriter, rb).setGlobalProtocolSettings(inputStream);

	}
}
