/*
 * Runs a CLI command that reorders all members of a collection from a file named by the filespec
 * parameter. It starts a client session for the user in the USER property, opens the file, and
 * passes the stream with the mode string reorderallmembers to
 * CollectionCLIUtility.addCollectionFromInputStream. The exit status is whatever that call
 * returns, or -1 if the session cannot start or the file cannot be opened.
 */
package com.hp.mx.cli2.mxcollection;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.usage.SyntaxUsage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class ReorderCollMembersFromFile implements ClifCommand, CollectionCLIConstants_t
{
    public int execute(ClifSession clifSession)
    {
        MessageWriter stdMsgWriter;
        MessageWriter errMsgWriter;
        MxResourceBean resourceBean;
        ResourceBundle rb;
        Parameters params;
        Map envProperties;
        MxSessionClientImpl sessClient;
        InputStream inStr;

        stdMsgWriter = clifSession.getStdOutWriter();
        errMsgWriter = clifSession.getStdErrWriter();
        resourceBean = new MxResourceBean(clifSession.getLocale(),
                "com.hp.mx.cli2.mxcollection.resources.mxcollection");
        rb = resourceBean.getBundle();  
        params = clifSession.getParameters();
        envProperties = clifSession.getProperties();

        String userName = (String)envProperties.get("USER");
        // start an MxSessionClient for the user id
        sessClient = new MxSessionClientImpl();
        try {
            sessClient.startSession(new MxUserName(userName), clifSession.getLocale());
        }
        catch (Exception e){
            // Any exception from startSession is caught here; the localized unableStartSession
            // text gets the user name substituted, then a fixed English line follows.
            errMsgWriter.println(MessageFormat.format(rb.getString("unableStartSession"), userName));
            errMsgWriter.println("error: unable to start session for user " + userName);
            return -1;
        }

        inStr = null;
        // This key must hold a java.io.File from the parameter parser for the cast to succeed.
        File reorderCollMembersFromFile = (File)params.get("mxcollection.reordercollmemsfromfile.filespec");

        try {
            inStr  = new FileInputStream(reorderCollMembersFromFile);
        } catch (FileNotFoundException e1) {
            // A missing or unreadable file prints the error on standard output and the command
            // usage on the error writer, which is flushed before -1 is returned.
            stdMsgWriter.println(rb.getString("error.fileOpenError"));
            SyntaxUsage su = new SyntaxUsage(clifSession.getLocale());
            su.printUsage(errMsgWriter, clifSession.getSyntax(), 0);
            errMsgWriter.flush();
            return -1;
        }
    
        Locale locale = clifSession.getLocale();
        // The mode string reorderallmembers is what distinguishes this command from the modify and
        // remove commands, which call the same method; the stream is not closed in this method.
        return (new CollectionCLIUtility(stdMsgWriter, errMsgWriter, rb, sessClient, locale))
                .addCollectionFromInputStream(inStr, "reorderallmembers");
    }

}
