/*
 * Shared base for the report command handlers, holding per-command state plus helpers that format
 * output and errors. A handler calls initialize first. It runs setup, which fills in the two
 * writers, the resource bundle, the user name, the user object, the locale and the time zone, and
 * then starts a session client for that user. Later calls rely on that state: generateReport uses
 * the locale, time zone and standard output writer, and the message helpers use the resource
 * bundle and locale. The remaining methods turn exceptions, or lists of reports and categories
 * carrying exceptions, into localized multi-part messages.
 */
package com.hp.mx.cli2.mxreport;

import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.querymanager.UndefinedQueryException;
import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.reportmanager.MxReportManager;
import com.hp.mx.core.reportmanager.MxUndefinedReportException;
import com.hp.mx.core.reportmanager.reportConstant;
import com.hp.mx.core.subjects.usermanager.MxUndefinedUserException;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.core.subjects.usermanager.MxUserPersistenceException;
import com.hp.mx.core.tools.reporting.MxReportException;
import com.hp.mx.exceptions.MxErrorDisplay;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.exceptions.MxFailedAuthenticationException;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.xml.MxXMLFileProcessingException;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public abstract class reportCLIUtils implements reportConstant{

	/**
	 * Set only by initialize; handlers get their report client from it.
	 */
	protected MxSessionClientImpl mySessionClient = null;
	protected MxUserManager myMxUserMgr = null;
	protected MessageWriter errWriter = null;
	protected MessageWriter outWriter = null;
    protected MxUser myMxUser = null;
    protected TimeZone myTimeZone = null;
	protected Locale myLocale = null;
	protected MxResourceBean res = null;
    protected String username = null;



	/**
	 * Must run before any other method here, because the writers, resources and locale it sets are
	 * null until then. The user name comes from the session's USER property and is also returned.
	 * The user object read is the one whose ID getUserTemplateID returns, and the time zone is the
	 * JVM default.
	 */
	protected String setup(ClifSession session)
        throws MxUserPersistenceException, MxUndefinedUserException, MxObjectPersistenceException {
    	errWriter = session.getStdErrWriter();
    	outWriter = session.getStdOutWriter();
    	
    	myTimeZone = TimeZone.getDefault();
        Map properties = session.getProperties();
        username = (String)properties.get("USER");
        res = new MxResourceBean(session.getLocale(),"com.hp.mx.cli2.mxreport.resource.mxreport");

        // MxUser session user
        myMxUserMgr = MxUserManager.getDefaultManager();
     
        MxObjectID myMxUserObjID = MxUserManager.getUserTemplateID();
        myMxUser = myMxUserMgr.read(myMxUserObjID);
        
        myLocale = session.getLocale();
        return username;
    }

    // for setup/authentication
    protected int initialize(ClifSession session) throws 
       MxFailedAuthenticationException, MxInvalidTransactionException,
       MxObjectPersistenceException, MxUndefinedUserException, 
       MxUserPersistenceException, MxException {     
       // setup/authenticate
       setup(session);

       /*  Create session client */
       mySessionClient = new MxSessionClientImpl();
       // Any exception from startSession, checked or not, becomes two error lines and a -1 result;
       // exceptions thrown by setup are not caught here and reach the caller.
       try {
          mySessionClient.startSession(new MxUserName(username),session.getLocale());
       }catch (Exception e) {
          // The first line is the localized message with the user name filled in; the second is a
          // fixed English line.
          errWriter.println(MessageFormat.format(res.getString("unableStartSession"),username));
          errWriter.println("error: unable to start session for user " + username);
          return -1;
       }
       return 0;
    }
        
    
    /**
     * Passes both ordering lists through unchanged; a null outputFN sends the result to outWriter,
     * otherwise runReport is given the file name.
     */
    protected void generateReport(MxReport myMxReport,String orderList, String ascList, MxUser myMxUser,
                int format, String outputFN) throws MxReportException, MxObjectPersistenceException, 
                UndefinedQueryException, SQLException, MxUndefinedReportException,
                MxInvalidReportNameException, Exception {
    	
    	MxReportManager myMxReportMgr = MxReportManager.getDefaultManager();
    	
        if (outputFN == null) {
        	myMxReportMgr.runReport(myMxReport, format, myMxUser, myLocale, myTimeZone,
                    orderList,ascList, outWriter);
        }
        else {
        	myMxReportMgr.runReport(myMxReport, format, myMxUser, myLocale, myTimeZone,
                    orderList,ascList, outputFN);
        }
        
        
    }

    /**
     * Maps the output type to a format code by exact, case-sensitive match: absent gives 1, "XML"
     * gives 1, "CSV" 2 and "HTML" 4, and any other present value, such as "xml" or "PDF", gives 0.
     */
    protected int getOutputFormat(Parameters parameters, String type) {
    	int format = 0;
    	
       if (parameters.isPresent(type)) {
          String oType = (String)parameters.get(type);
          if (oType.compareTo("XML") == 0) {
      		format = 1;
          }
          else if (oType.compareTo("CSV") == 0) {
      		format = 2;
          }
          else if (oType.compareTo("HTML") ==0) {
        	  format = 4;
          }
       }
       else {
    	   format = 1;
       }
       return format;
    }
    


    /**
     * Gets the detailed message string
     * @param e The MxException to get the detailed message from
     * @return String
     */
    public String getDetailMessage(MxException e) {
        StringBuffer buf = new StringBuffer();
        Throwable cause = e.getException();
        String strMsg = "";
        String strRoot = "";
        String strAction = "";

        // When the exception wraps another, the wrapped one's message serves as the root cause;
        // otherwise getCompleMessage uses the exception's own root-cause text. Both paths use
        // myLocale, which setup assigns.
        if (cause != null){
            strMsg = e.getLocalizedMessage(myLocale);
            strRoot = cause.getLocalizedMessage();
            strAction = e.getCorrectiveAction(myLocale);
            buf.append(MxErrorDisplay.getCompleteMessage(strMsg, strRoot, strAction, myLocale));
        }
        else {
            buf.append(getCompleMessage(e, myLocale));
        }
        return buf.toString();
    }

    /**
     * Get the complete MxException string message
     * @param e the MxException instance
     * @param locale The Locale
     */
    public String getCompleMessage(MxException e, Locale locale) {
        String message = e.getLocalizedMessage(locale);
        String rootCause = e.getRootCauseText(locale);
        String action = e.getCorrectiveAction(locale);
        return MxErrorDisplay.getCompleteMessage(message, rootCause, action, locale);
    }

    /**
     * Gets the detailed message string
     * @param e The Exception to get the detailed message from
     * @return String
     */
    public String getDetailMessage(Exception e) {
        // Which overload runs depends on the static type: a caught SQLException comes here, while
        // a variable typed MxException uses the other one. The cause's message is preferred over
        // the exception's own, and if the chosen message is null, StringBuffer appends the text
        // "null".
        StringBuffer buf = new StringBuffer();
        Throwable cause = e.getCause();

        if (cause != null){
            buf.append(cause.getLocalizedMessage());
        }
        else {
            buf.append(e.getLocalizedMessage());
        }
        return buf.toString();
    }
    
    /**
     * This method returns a log message from a resource string.
     * The input arguments, if given, are used to fill in the
     * resource message template prior to returning the message.
     *
     * @param res The resource to do the lookup on.
     * @param pattern The pattern to be used to lookup.
     * @param arg1 A first input string argument.
     * @param arg2 A second input string argument.
     *
     * @return The log message string.
     */
 
    public String logMsg(MxResourceBean res, String pattern, String arg1, String arg2) {
        // With only arg1 it fills {0}; with arg2 it fills {0} and {1}, and arg1 may then be null.
        // With neither, the resource text is returned unformatted, so quotes and braces in it are
        // processed by MessageFormat only when arguments are given.
        if (arg2 == null) {
            if (arg1 == null) {
                return res.getDisplayName(pattern);
            }
            else {
                String[] context = {arg1};
                return MessageFormat.format(res.getDisplayName(pattern), (Object[]) context);
            }
        }
        else {
            String[] context = {arg1,arg2};
            return MessageFormat.format(res.getDisplayName(pattern), (Object[]) context);
        }
    }

    /**
     * Displays each message of the list on its own line
     * @param list the messages
     * @param w the Message Writer {@link MessageWriter}
     * @param res  the MxResourceBean {@link MxResourceBean}
     */
    public void DisplayErrorMsgs(List list,MessageWriter w, MxResourceBean res) {
        // Every element must be a String; any other element type fails with a ClassCastException.
        Iterator itr = list.iterator();
        while (itr.hasNext()) {
            String str = (String)itr.next();
            w.println(str);
        }
       
    }
    
    /**
     * Builds one block for each non-null category: its name and a newline, then the complete
     * MxException message if it has one, otherwise the plain exception's message, then another
     * newline. The whole text is printed once at the end.
     */
    public void DisplayErrorMsgs(List list,MessageWriter w) {
        StringBuffer buf = new StringBuffer();
        Iterator itr = list.iterator();
        MxException mxe = null;
        Exception e = null;
        while (itr.hasNext()) {
            MxCategory cat = (MxCategory)itr.next();
            if (cat == null)
                continue;
            buf.append(cat.getNameString());
            buf.append("\n");
            if ((mxe = cat.getMxException()) != null ){
                buf.append(getCompleMessage(mxe,myLocale));
            }
            else if ((e= cat.getException()) != null) {
                buf.append(e.getLocalizedMessage());
            }          
        buf.append("\n");
        }
        w.println(buf.toString());
    }

    /**
     * Same layout as the category version, for MxReport elements.
     */
    public void DisplayReportErrorMsgs(List list,MessageWriter w) {
        StringBuffer buf = new StringBuffer();
        Iterator itr = list.iterator();
        MxException mxe = null;
        Exception e = null;
        while (itr.hasNext()) {
            MxReport report = (MxReport)itr.next();
            if (report == null)
                continue;
            buf.append(report.getNameString());
            buf.append("\n");
            if ((mxe = report.getMxException()) != null ){
                buf.append(getCompleMessage(mxe,myLocale));
            }
            else if ((e= report.getException()) != null) {
                buf.append(e.getLocalizedMessage());
            }          
        buf.append("\n");
        }
        w.println(buf.toString());
    }

    /**
     * The summary and corrective action come from the process.xmlfile.error resource entries; the
     * root cause is the wrapped exception's message when there is one, otherwise the exception's
     * own root-cause text in locale l.
     */
    public String processXMLFileErrorMsg(MxXMLFileProcessingException e, Locale l) {
        String strMsg = "";
        String strRoot ="";
        String strAction ="";
        Throwable cause = e.getException();
        strMsg = res.getDisplayName("process.xmlfile.error");
        if (cause != null) {
           strRoot= cause.getLocalizedMessage();
        }
        else {
           strRoot= e.getRootCauseText(l);
        }
       strAction = res.getDisplayName("process.xmlfile.error_CORRECTION");
        return MxErrorDisplay.getCompleteMessage(strMsg, strRoot, strAction, l);
    }

    /**
     * The exception's message becomes the summary, while the root cause and corrective action come
     * from the file.notfound resource entries.
     */
    public String fileNotFoundMsg(FileNotFoundException e, Locale l) {
       String strMsg = "";
       String strRoot = "";
       String strAction ="";
       strMsg = e.getLocalizedMessage();
       strRoot = res.getDisplayName("file.notfound_ROOT_CAUSE");
       strAction = res.getDisplayName("file.notfound_CORRECTION");
       return MxErrorDisplay.getCompleteMessage(strMsg, strRoot, strAction, l);
    }
    

}
