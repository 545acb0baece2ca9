/*
 * Runs one report chosen on the command line and writes its output to standard output or to a
 * file. execute first calls the inherited initialize, which fills in the writers, resources,
 * locale and user, and then reads the command parameters. When a system query or node list is
 * given, the report client builds the report from it and an optional event query. Otherwise a
 * stored report is looked up by its run name. The inherited generateReport then renders the report
 * in the chosen format.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.reportmanager.MxReportManager;
import com.hp.mx.core.reportmanager.MxUndefinedReportException;
import com.hp.mx.core.subjects.usermanager.MxUndefinedUserException;
import com.hp.mx.core.subjects.usermanager.MxUserPersistenceException;
import com.hp.mx.core.tools.reporting.MxReportException;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.util.syntax.Parameters;

import java.sql.SQLException;

public class GenerateReportHandler extends reportCLIUtils implements ClifCommand {

	private static final DebugSubsystem DEBUG = new DebugSubsystem(
			GenerateReportHandler.class);
	private String reportname = null;
	private String sysQuery = null;
	private String eventQuery = null;
	private String outputFN = null;
	/**
	 * Set to 30 when the dummy parameter comes with a system query, otherwise 0, and passed
	 * unchanged to the report client.
	 */
	private int queryType = 0;
	private int eventQryType = 10;
	private MxReportClient myReportClient = null;
	private int outputFormat = 1;
    private MxReportManager myMxReportMgr = null;

	public int execute(ClifSession session) {
		// Starts at 1, so a missing report name, and the SQLException and generic catch paths that
		// assign nothing, all return 1.
		int rc = 1;
		MxReport myReport = null;
		
		try {
			// setup/authenticate
			if (super.initialize(session) == -1) {
				// initialize has already printed its own error, so -1 is returned directly rather
				// than through rc.
				return -1;
			}
			// Setup the options
			Parameters parameters = session.getParameters();
			// The run name is required; the query, event query, format and file name are read only
			// when it is present.
			if (parameters.isPresent("mxreport.generateReport.reportRunName")) {
				reportname = (String) parameters
						.get("mxreport.generateReport.reportRunName");
				if (parameters
						.isPresent("mxreport.generateReport.systemQueryNameNodeList")) {
					sysQuery = (String) parameters
							.get("mxreport.generateReport.systemQueryNameNodeList");
					if (parameters.isPresent("mxreport.generateReport.dummy")) {
						queryType = 30;
					} else {
						queryType = 0;
					}
				}
				// The event query matters only alongside a system query; if it is absent, a
				// warning is printed and the run continues with a null event query.
				if (sysQuery != null) {
					if (parameters
							.isPresent("mxreport.generateReport.eventQueryName")) {
						eventQuery = (String) parameters
								.get("mxreport.generateReport.eventQueryName");
						eventQryType = 10;
					} else {
						outWriter.println(res.get("warn.miss.eventqueryname"));
					}
				}
				// With no output type the format is 1; getOutputFormat gives the other values.
				outputFormat = getOutputFormat(parameters,
						"mxreport.generateReport.outputType");

				if (parameters.isPresent("mxreport.generateReport.outputFileName")) {
					outputFN = (String) parameters
							.get("mxreport.generateReport.outputFileName");
				}
				// Both ordering lists stay null on every path, so the report runner always
				// receives null for them.
				String orderList = null;
				String ascList = null;
				// generate the report
				if (sysQuery != null) {
					// The report client builds the report from the system query, its type, the
					// event query, the session locale and the run name.
					myReportClient = mySessionClient.getReportClient();
					myReport = myReportClient.getMxReportFromReport(sysQuery,
							queryType, eventQuery, eventQryType, myLocale,
							reportname);
				} else {
		               // Without a system query, the run name must name a stored report.
		               myMxReportMgr = MxReportManager.getDefaultManager();
		               myReport = myMxReportMgr.getReportByName(reportname);
				}
				generateReport(myReport, orderList, ascList, myMxUser,
						outputFormat, outputFN);
				// rc becomes 0 only after generateReport returns without throwing.
				rc = 0;
			} else {
				outWriter.println(logMsg(res, "error.miss.reportname", null,
						null));
			}
		} catch (MxUserPersistenceException ex) {
			errWriter.println(logMsg(res, "exception.unableStartSession",
                    username, null));
            // This handler and the next two use the exit code carried by the exception instead of
            // the default 1.
            rc = ex.getExitCode();
		} catch (MxUndefinedUserException ex) {

			errWriter.println(getDetailMessage(ex));
			ex.printStackTrace();
			rc = ex.getExitCode();
		} catch (MxException ex) {
			errWriter.println(getDetailMessage(ex));
			rc = ex.getExitCode();
		} catch (SQLException ex) {
			errWriter.println(getDetailMessage(ex));
			ex.printStackTrace();
		} catch (Exception e) {
			errWriter.println(getDetailMessage(e));
			e.printStackTrace();
		}
		return rc;
	}

	private int generateReport(String reportname, int outputFormat,
			String filespec) throws MxReportException,
			UndefinedQueryException, SQLException, MxUndefinedReportException,
			MxInvalidReportNameException, MxObjectPersistenceException,
			Exception {
		int rc = 0;
		MxReportManager reportMgr = MxReportManager.getDefaultManager();
		MxReport myMxReport = reportMgr.getReportByName(reportname);

		String orderList = null;
		String ascList = null;

		if (myMxReportMgr.isReportInExistance(reportname,myLocale)) {
			if (filespec == null) {
				reportMgr.runReport(myMxReport, outputFormat, myMxUser,
						myLocale, myTimeZone, orderList, ascList, outWriter);
			} else {
				reportMgr.runReport(myMxReport, outputFormat, myMxUser,
						myLocale, myTimeZone, orderList, ascList, filespec);
			}

		} else {
			outWriter.println(res.get("error.miss.reportnotexist", reportname));
			rc = 1;
		}
		return rc;
	}

}
