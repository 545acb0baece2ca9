/*
 * Adds the reports defined in a report XML file named on the mxreport command line, through the
 * session's report client. execute runs the inherited initialization, reads the file option,
 * passes the file to addReports and turns the returned list into a message and exit code. Any
 * exception caught below is printed as its detail message, and most also set rc from the
 * exception's own exit code.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.reportmanager.MxDuplicateReportException;
import com.hp.mx.core.reportmanager.MxInvalidReportOperationException;
import com.hp.mx.core.reportmanager.MxReportPersistenceException;
import com.hp.mx.core.reportmanager.MxUndefinedItemException;
import com.hp.mx.core.subjects.usermanager.MxUndefinedUserException;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.exceptions.MxFailedAuthenticationException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.mx.utilities.xml.MxXMLFileProcessingException;
import com.hp.util.syntax.Parameters;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the action mxreport -addr. This action will add
 * the reports defined in a Report XML file.
 */
public class AddReportHandler
	extends reportCLIUtils
	implements ClifCommand
{
	private static final DebugSubsystem DEBUG = new DebugSubsystem(AddReportHandler.class);
	private MxReportClient myReportClient = null;

	public AddReportHandler()
	{
	}

	/**
	 * Process the action -addr and add a report.
	 * @param session ClifSession
	 * @return int status
	 */
	public int execute(ClifSession session)
	{
		// Starts at 1, so any path that never assigns rc, such as a missing file name or a
		// FileNotFoundException, ends the command with 1.
		int rc = 1;
		try
		{
			// Initialization comes first; a result of -1 ends the command with -1 before any
			// parameter is read or any report is touched.
			if (super.initialize(session) == -1)
			{
				return -1;
			}

			Parameters params = session.getParameters();
			String inputFN = (String)params.get("mxreport.addReport.fileoption");

			List myList = new ArrayList();

			/*
			 * call mx report client to process the request.
			 */
			myReportClient = mySessionClient.getReportClient();

			// A null or empty file name skips the client call, prints the file-open error and
			// returns 1.
			if (inputFN != null && inputFN.length() > 0)
			{
				myList = myReportClient.addReports(inputFN);
			}
			else
			{
				outWriter.println(logMsg(res, "error.fileOpenError",
										 null, null));
				return rc;
			}

			// A null list counts as success (0). An empty list prints the done message and gives
			// 0. A list with entries prints the fail message, displays those entries and leaves rc
			// at 1; for example, two entries give two displayed items and exit code 1.
			if (myList != null)
			{
				if (myList.isEmpty())
				{
					outWriter.println(logMsg(res, "create.report.done", null, null));
					rc = 0;
				}
				else
				{
					outWriter.println(logMsg(res, "create.report.fail",
											 null, null));
					DisplayReportErrorMsgs(myList, outWriter);
				}
			}
			else
			{
				rc = 0;
			}
		}
		catch (UndefinedQueryException qryEx)
		{
			outWriter.println(getDetailMessage(qryEx));
			rc = qryEx.getExitCode();
		}
		catch (MxUndefinedItemException undefItem)
		{
			outWriter.println(getDetailMessage(undefItem));
			rc = undefItem.getExitCode();
		}
		catch (MxReportPersistenceException rptPv)
		{
			outWriter.println(getDetailMessage(rptPv));
			rc = rptPv.getExitCode();
		}
		catch (MxInvalidReportOperationException invRptOp)
		{
			outWriter.println(getDetailMessage(invRptOp));
			rc = invRptOp.getExitCode();
		}
		catch (MxDuplicateReportException dupReport)
		{
			outWriter.println(getDetailMessage(dupReport));
			rc = dupReport.getExitCode();
		}
		catch (FileNotFoundException fnope)
		{
			// No exit code is taken here, so this case returns 1.
			outWriter.println(fileNotFoundMsg(fnope, myLocale));
		}
		catch (MxXMLFileProcessingException xmlProc)
		{
			outWriter.println(processXMLFileErrorMsg(xmlProc, myLocale));
			rc = xmlProc.getExitCode();
		}
		catch (MxUndefinedUserException unduser)
		{
			outWriter.println(getDetailMessage(unduser));
			rc = unduser.getExitCode();
		}
		catch (MxObjectPersistenceException pvex)
		{
			outWriter.println(getDetailMessage(pvex));
			rc = pvex.getExitCode();
		}
		catch (MxInvalidTransactionException trnnvalid)
		{
			outWriter.println(getDetailMessage(trnnvalid));
			rc = trnnvalid.getExitCode();
		}
		catch (MxFailedAuthenticationException failed)
		{
			outWriter.println(getDetailMessage(failed));
			rc = failed.getExitCode();
		}
		catch (MxException mx)
		{
			// Catch clauses are tried in order, so an exception matched by an earlier clause never
			// reaches this one.
			outWriter.println(getDetailMessage(mx));
			rc = mx.getExitCode();
		}
		return rc;
	}
}
