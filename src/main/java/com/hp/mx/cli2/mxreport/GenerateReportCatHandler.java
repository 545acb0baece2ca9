/*
 * Generates a report from a report category, using a system query and an optional event query
 * named on the command line. execute reads the options into instance fields and asks the report
 * client for an MxReport built from the category and queries. It then passes that report, the
 * output format and the optional file name to the inherited generateReport. Failures print to the
 * error writer, and most exception types supply the exit code.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.subjects.usermanager.MxUndefinedUserException;
import com.hp.mx.core.subjects.usermanager.MxUserPersistenceException;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.util.syntax.Parameters;

import java.sql.SQLException;

/**
 *  The class implements the cli action of -generateReportCat. This
 *  action generates a report using a report category.
 */
public class GenerateReportCatHandler
	extends reportCLIUtils
	implements ClifCommand
{
	private static final DebugSubsystem m_debug = new DebugSubsystem(GenerateReportCatHandler.class);
	/**
	 * These fields are assigned only when their option is present and execute never clears them,
	 * so on a fresh object any absent option leaves its initial value.
	 */
	private String catName = null;
	private String sysQuery = null;
	private String sysNodeList = null;
	private String eventQuery = null;
	private String outputType = null;
	private String outputFN = null;
	/**
	 * queryType becomes 30 when the dummy option accompanies the system query and 0 otherwise;
	 * eventQryType is 10 whether or not an event query is given.
	 */
	private int queryType = 0;
	private int eventQryType = 10;

	private MxReportClient myReportClient = null;
	private int outputFormat = 1;

	public GenerateReportCatHandler()
	{
	}

	/**
	 * This method process the cli actions "-generateReportCat".
	 * It will create a MxReport object using the specified category name
	 * and then generate the report from it.
	 * @param session ClifSession
	 * @return rc
	 */
	public int execute(ClifSession session)
	{

		int rc = 1;
		MxReport myReport = null;

		try
		{
			if (super.initialize(session) == -1)
			{
				return -1;
			}

			Parameters params = session.getParameters();

			// Without a category name nothing is generated: the missing-category message is
			// printed and rc stays 1.
			if (params.isPresent("mxreport.generateReportFromCat.runReportCatName"))
			{
				catName = (String)params.get("mxreport.generateReportFromCat.runReportCatName");

				if (params.isPresent("mxreport.generateReportFromCat.systemQueryNameNodeList"))
				{
					sysQuery = (String)params.get("mxreport.generateReportFromCat.systemQueryNameNodeList");
					if (params.isPresent("mxreport.generateReportFromCat.dummy"))
					{
						queryType = 30;
					}
					else
					{
						queryType = 0;
					}
				}

				// With no system query option, the error is printed and the command returns 1
				// without building a report.
				if (sysQuery == null && sysNodeList == null)
				{
					outWriter.println(logMsg(res, "error.miss.systemQueryName",
											 null, null));
				}
				else
				{
					// sysNodeList is never set, so only sysQuery is used here.
					if (params.isPresent("mxreport.generateReportFromCat.eventQueryName"))
					{
						eventQuery = (String)params.get("mxreport.generateReportFromCat.eventQueryName");
						eventQryType = 10;
					}
					else
					{
						// A missing event query only warns; eventQuery stays null and is still
						// passed to the client.
						outWriter.println(res.get("warn.miss.eventqueryname"));
					}

					outputFormat = getOutputFormat(params,
												   "mxreport.generateReportFromCat.outputType");

					if (params.isPresent("mxreport.generateReportFromCat.outputFileName"))
					{
						outputFN = (String)params.get("mxreport.generateReportFromCat.outputFileName");
					}

					// This action takes no ordering or ascending lists, so both reach
					// generateReport as null.
					String orderList = null;
					String ascList = null;

					myReportClient = mySessionClient.getReportClient();
					myReport = myReportClient.getMxReportFromCategory(sysQuery,
															queryType,
															eventQuery,
															eventQryType,
															myLocale,
															catName);
					generateReport(myReport,
								   orderList,
								   ascList,
								   myMxUser,
								   outputFormat,
								   outputFN);
					rc = 0;
				}
			}
			else
			{
				outWriter.println(logMsg(res, "error.miss.categoryname", null, null));
			}
		}
		catch (MxUserPersistenceException ex)
		{
			// Both user-related failures print the session-start message with the inherited
			// username instead of the exception detail.
			errWriter.println(logMsg(res, "exception.unableStartSession",
									 username, null));
			rc = ex.getExitCode();
		}
		catch (MxUndefinedUserException ex)
		{
			errWriter.println(logMsg(res, "exception.unableStartSession",
									 username, null));
			ex.printStackTrace();
			rc = ex.getExitCode();
		}
		catch (UndefinedQueryException ex)
		{
			errWriter.println(getDetailMessage(ex));
			ex.printStackTrace();
			rc = ex.getExitCode();
		}
		catch (SQLException ex)
		{
			// This clause and the catch-all Exception below set no exit code, so rc stays 1.
			errWriter.println(getDetailMessage(ex));
			ex.printStackTrace();
		}
		catch (MxException ex)
		{
			errWriter.println(getDetailMessage(ex));
			ex.printStackTrace();
			rc = ex.getExitCode();
		}
		catch (Exception e)
		{
			errWriter.println(getDetailMessage(e));
		}
		return rc;
	}
}
