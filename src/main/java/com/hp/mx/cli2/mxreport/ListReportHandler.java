/*
 * Lists report or category names, or prints the content of one report or category as an XML
 * document. After initialize, three optional parameters steer it: an encoding for the XML
 * declaration, a list type that defaults to "report", and a name argument. With no name argument,
 * the report client returns every name for the session locale. With a name, the client fetches
 * that single object's content, which is wrapped between an XML declaration and a root element.
 * The result is 0 on success, and 1 or the exception's exit code on failure.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxInvalidCategoryNameException;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.reportmanager.MxUndefinedCategoryException;
import com.hp.mx.core.reportmanager.MxUndefinedReportException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.util.syntax.Parameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListReportHandler extends reportCLIUtils implements ClifCommand {
    private static final DebugSubsystem DEBUG = new DebugSubsystem(ListReportHandler.class);
    private MxReportClient myReportClient = null;
    
    /**
     * Platform line separator written after each line of the XML wrapper.
     */
    private String lineSeparator = System.getProperty("line.separator");

    
    public int execute(ClifSession session) {
        MxReport myReport = null;
        MxCategory myCategory = null;
        // Stays 1 on the null-list, empty-name and generic-exception paths.
        int rc = 1;
        try {
        	
        	String encoding = null;
        	String listReportType = null;
        	String myArgs = null;
        	List myList = new ArrayList();
           // setup/authenticate
            if (super.initialize(session) == -1) {
               return -1;
            }

            Parameters parameters = session.getParameters();
            if (parameters.isPresent("mxreport.listReport.encoding")) {
                encoding = (String) parameters.get("mxreport.listReport.encoding");
            }
            // Any list type other than "report", compared case-insensitively, is treated as a
            // category request: "Report" lists reports, while "cat" lists categories.
            if (parameters.isPresent("mxreport.listReport.ReportType")) {
                listReportType = (String) parameters.get("mxreport.listReport.ReportType");
            }
            else
            	listReportType = "report";
            
            if (parameters.isPresent("mxreport.listReport.Largs")) {
                myArgs = (String) parameters.get("mxreport.listReport.Largs");
            }
            
            myReportClient = mySessionClient.getReportClient();
    					
            // No name argument means list mode.
            if (myArgs == null) {
            	if (listReportType.equalsIgnoreCase("report"))
            		myList = myReportClient.getReportList(myLocale);
            	else
            	myList = myReportClient.getCategoryList(myLocale);
            	// A null list counts as a failure and leaves rc at 1, while an empty list prints
            	// the matching done message and still returns 0.
            	if (myList != null) {
                    if (myList.isEmpty()) {
                    	if (listReportType.equalsIgnoreCase("report"))
                    		outWriter.println(logMsg(res, "listreport.done", null, null));
                    	else
                    		outWriter.println(logMsg(res, "listcategory.done", null, null));
                    } else {
                    	Iterator myIter = myList.iterator();
                    	while (myIter.hasNext()) {
  	                      // Each element is cast to String, so the client's list must hold plain
  	                      // names.
  	                      String tempReport = (String)myIter.next(); 
  	                      outWriter.println(tempReport);
                    	}
                      }
            	   rc = 0;
            	}
                   else {
            		if (listReportType.equalsIgnoreCase("report"))
                		outWriter.println(logMsg(res, "error.listreport.fail", null, null));
                	else
                	   outWriter.println(logMsg(res, "error.listcategory.fail", null, null));
                   }
            	
            }
            else {
            	StringBuffer reportBodyBuffer = new StringBuffer();
            	StringBuffer tmpBuffer = new StringBuffer();
            	if (listReportType.compareToIgnoreCase("report") == 0) {
                   // An empty name string prints the missing-name message and returns 1 without
                   // calling the client.
                   if (myArgs.length() >= 1) {
                	      myReport = myReportClient.getReportByName(myArgs);
                   }
                   else {
              	      outWriter.println(logMsg(res, "error.miss.reportname", null, null));
              	      return rc;
                   }
            	
                   reportBodyBuffer = myReportClient.getReportContent(myReport, false);
            	
                   // Defaults to UTF-8; the value only appears in the declaration text, for
                   // example encoding "ISO-8859-1" yields <?xml version="1.0"
                   // encoding="ISO-8859-1"?>.
                   if (encoding == null) {
                      encoding = "UTF-8";
                   }
           
                   // The document is built as declaration, root start tag, client content and end
                   // tag, each wrapper line followed by lineSeparator.
                   tmpBuffer.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + lineSeparator);
                   tmpBuffer.append("<reportList>" + lineSeparator);
            	
                   tmpBuffer.append(reportBodyBuffer.toString());
            	
                   tmpBuffer.append("</reportList>" + lineSeparator);
                
                   // Anything already buffered in outWriter is flushed first so that it comes
                   // before the XML document.
                   outWriter.flush();
                   outWriter.println(tmpBuffer);
            
                tmpBuffer.setLength(0);
           	
                rc = 0;
            	}
            	else {
            	// The category branch mirrors the report branch, with categoryList as the root
            	// element and its own missing-name message.
            	if (myArgs.length() >= 1) {
            		myCategory = myReportClient.getCategoryByName(myArgs);
            	}
                else {
              	   outWriter.println(logMsg(res, "error.miss.categorytname", null, null));
              	   return rc;
            	}
            	
                if (encoding == null) {
                   encoding = "UTF-8";
                }
           
                tmpBuffer.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + lineSeparator);
                tmpBuffer.append("<categoryList>" + lineSeparator);
            	
            	reportBodyBuffer = myReportClient.getCategoryContent(myCategory);
            	tmpBuffer.append(reportBodyBuffer.toString());
            	tmpBuffer.append("</categoryList>" + lineSeparator);
                
                outWriter.flush();
                outWriter.println(tmpBuffer);
                
                tmpBuffer.setLength(0);
                rc = 0;
            }
            	
            }
            
        } catch (MxUndefinedReportException e) {
            // The four report and category exceptions set rc from their exit code; a generic
            // Exception prints its message to standard output and leaves rc at 1.
            outWriter.println(getDetailMessage(e));
            rc = e.getExitCode();
        }catch (MxInvalidReportNameException e) {
            outWriter.println(getDetailMessage(e));
            rc = e.getExitCode();
        } catch (MxUndefinedCategoryException e) {
        	outWriter.println(getDetailMessage(e));
        	rc = e.getExitCode();
        }catch (MxInvalidCategoryNameException e) {
        	outWriter.println(getDetailMessage(e));
        	rc = e.getExitCode();
        }catch (Exception e) {
            outWriter.println(getDetailMessage(e));
        }
        return  rc; 
    }

}
