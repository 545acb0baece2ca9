/*
 * Deletes one report category named on the command line. After initialize, it requires a non-empty
 * category name, asks the report client for that category, and deletes it only when the lookup
 * returns an object. A missing name or an unknown category prints a resource message and returns
 * 1. A successful delete returns 0, and the category exceptions return their own exit codes.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.reportmanager.MxCategoryPersistenceException;
import com.hp.mx.core.reportmanager.MxInvalidCategoryNameException;
import com.hp.mx.core.reportmanager.MxInvalidCategoryOperationException;
import com.hp.mx.core.reportmanager.MxUndefinedCategoryException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.util.syntax.Parameters;

public class RemoveReportCatHandler extends reportCLIUtils implements ClifCommand {
    private static final DebugSubsystem DEBUG = new DebugSubsystem(RemoveReportCatHandler.class);
    private MxReportClient myReportClient = null;

    public int execute(ClifSession session) {
        int rc = 1;
         String reportCatName = null;
        try {
            // setup/authenticate
            if (super.initialize(session) == -1) {
               return -1;
            }
            Parameters parameters = session.getParameters();
            if (parameters.isPresent("mxreport.deleteReportCategory.reportCategoryName")) {
                reportCatName = (String) parameters.get("mxreport.deleteReportCategory.reportCategoryName");
                // A parameter that is present but empty gives the same missing-name message as an
                // absent one.
                if (reportCatName != null && reportCatName.length() > 0) {
                    myReportClient = mySessionClient.getReportClient();
                    // Check on category exist
                    if (null!= myReportClient.getCategoryByName(reportCatName)) {
                       myReportClient.deleteCategory(reportCatName);
                       rc = 0;
                    }
                    else {
                       outWriter.println(logMsg(res, "error.category.noexist", reportCatName, null));
                    }
                } else {
                    outWriter.println(logMsg(res, "error.miss.categoryName", null, null));
                }
            }
            else {
                outWriter.println(logMsg(res, "error.miss.categoryName", null, null));
            }
        } catch (MxUndefinedCategoryException e) {
            outWriter.println(getDetailMessage(e));
            rc = e.getExitCode();
        } catch (MxInvalidCategoryOperationException e) {
            outWriter.println(getDetailMessage(e));
            rc = e.getExitCode();
        } catch (MxCategoryPersistenceException e) {
            outWriter.println(getDetailMessage(e));
            rc = e.getExitCode();
        } catch (MxInvalidCategoryNameException e) {
        	outWriter.println(getDetailMessage(e));
        	rc = e.getExitCode();
        } catch (Exception e) {
            outWriter.println(getDetailMessage(e));
        }
        return  rc; 
    }

}
