/*
 * Deletes a named report once the invoking user is shown to hold full rights. execute loads its
 * own writers and resource bundle from the session, runs the privilege check, then the inherited
 * initialization, then confirms the report exists before deleting it. Most failures print the
 * exception's detail message and return its exit code.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.controllers.MxUserController;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.core.reportmanager.MxInvalidReportOperationException;
import com.hp.mx.core.reportmanager.MxReportPersistenceException;
import com.hp.mx.core.reportmanager.MxUndefinedReportException;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.exceptions.MxFailedAuthenticationException;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.BufferedReader;
import java.util.ResourceBundle;

/**
 * This class implement the cli action mxreport -deleter. It
 * deletes the report associated with the given name.
 */
public class DeleteReportHandler
	extends reportCLIUtils
	implements ClifCommand
{
	private static final DebugSubsystem DEBUG = new DebugSubsystem(DeleteReportHandler.class);
	private MxReportClient myReportClient = null;

	/**
	 * Set at the start of each execute; rb holds the mxreport bundle and is used only for the
	 * privilege error, while the other messages go through logMsg with res.
	 */
	private MessageWriter outWriter;
	private MessageWriter errWriter;
	private BufferedReader inReader;
	private ResourceBundle rb;

	/**
	 * Process the action -deleter and delete the report.
	 * @param session ClifSession
	 * @return errorcode hints on the outcome.
	 */
	public int execute(ClifSession session)
	{
		outWriter = session.getStdOutWriter();
		errWriter = session.getStdErrWriter();
		inReader = session.getStdInReader();

		MxResourceBean resBean = new MxResourceBean(session.getLocale(), "com.hp.mx.cli2.mxreport.resource.mxreport");
		rb = resBean.getBundle();

		Parameters params = session.getParameters();

		// The privilege check runs before initialization, so a user without full rights gets exit
		// code 4 and the session is never initialized.
		if (!userHasPrivilege(session, MxSubjectPrivilege.FULL_RIGHTS))
		{
			errWriter.println(rb.getString("error.insufficientPrivilege"));
			errWriter.flush();
			return 4;
		}

		int rc = 1;
		try
		{
			if (super.initialize(session) == -1)
			{
				return -1;
			}

			String myReportName = (String)params.get("mxreport.deleteReport.DeleteReportName");

			if (myReportName != null && myReportName.length() > 0)
			{
				myReportClient = mySessionClient.getReportClient();
				// A report the client does not find becomes MxUndefinedReportException, which the
				// first catch below prints with its exit code, so deleteReport is reached only for
				// a name the client reports as existing.
				if (!myReportClient.isReportInExistance(myReportName, myLocale))
				{
					throw new MxUndefinedReportException(myReportName);
				}
				myReportClient.deleteReport(myReportName);
				rc = 0;
			}
			else
			{
				// An absent or empty name only prints a message; rc stays 1.
				outWriter.println(logMsg(res, "error.miss.reportname", null, null));
			}
		}
		catch (MxUndefinedReportException undeffer)
		{
			outWriter.println(getDetailMessage(undeffer));
			rc = undeffer.getExitCode();
		}
		catch (MxInvalidReportOperationException invop)
		{
			outWriter.println(getDetailMessage(invop));
			rc = invop.getExitCode();
		}
		catch (MxReportPersistenceException rptper)
		{
			outWriter.println(getDetailMessage(rptper));
			rc = rptper.getExitCode();
		}
		catch (MxInvalidReportNameException invname)
		{
			outWriter.println(getDetailMessage(invname));
			rc = invname.getExitCode();
		}
		catch (MxObjectPersistenceException pvex)
		{
			outWriter.println(getDetailMessage(pvex));
			rc = pvex.getExitCode();
		}
		catch (MxFailedAuthenticationException auth)
		{
			outWriter.println(getDetailMessage(auth));
			rc = auth.getExitCode();
		}
		catch (MxInvalidTransactionException trnnvalid)
		{
			outWriter.println(getDetailMessage(trnnvalid));
			rc = trnnvalid.getExitCode();
		}
		catch (Exception e)
		{
			// A generic exception sets no exit code, so rc stays 1.
			outWriter.println(getDetailMessage(e));
		}
		return rc;
	}

	/*
	* See if the user has all the required privileges or not.
	*/
	private static boolean userHasPrivilege(ClifSession session, MxSubjectPrivilege implicitPrivilege)
	{
    	// Get the privileges of the user.
    	String targetUserStr = (String)session.getProperties().get("USER");

    	// Any exception from the lookup is swallowed and leaves user null, so a failed lookup
    	// counts as lacking the privilege instead of ending the command.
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

		// True only when the user was found and its privilege set includes the requested one.
		return user != null && user.getPrivilege().hasPrivilege(implicitPrivilege);
  	}

}
