/*
 * Implements the CLI command that creates collections described in a file. It starts a session as
 * the USER from the CLI properties, opens the file from the filespec parameter, and passes the
 * stream to CollectionCLIUtility.addCollectionFromInputStream with mode "addcollections". The
 * result of that call becomes the command's exit value, and a session or file-open failure returns
 * -1 first.
 */
package com.hp.mx.cli2.mxcollection;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.exceptions.MxException;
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

/**
 * Add the collection from file
 * mxcollection addCollectionFromFile 'criteria' -filespec addmanycoll
 */
public class AddCollectionFromFile implements ClifCommand, CollectionCLIConstants_t {

    /**
     * Add the collection from the file
     *
     */
    public int execute(ClifSession session) {
        int ret = 0;

        MessageWriter outWriter = session.getStdOutWriter();
        MessageWriter errWriter = session.getStdErrWriter();

        MxResourceBean resourceBean = new MxResourceBean(session.getLocale(), COLLECTION_CLI_RESROUCE_FILE);
        ResourceBundle rb = resourceBean.getBundle();
        Parameters parameters = session.getParameters();
        Map properties = session.getProperties();
        String username = (String)properties.get("USER");


        // Create the session information needed to make calls
        MxSessionClientImpl sessionClient = new MxSessionClientImpl();

        try {
            // Only MxException is caught here, so any other exception from startSession propagates
            // out of execute.
            sessionClient.startSession(new MxUserName(username), session.getLocale());
        } catch (MxException e) {
            errWriter.println( MessageFormat.format( rb.getString("unableStartSession"), username ) );
            errWriter.println("error: unable to start session for user " + username );
            return -1;
        }

        // This parameter key belongs to this command and differs from the one read by
        // addCollMembersFromFile.
        File inputFile = (File)parameters.get("mxcollection.addcollectionfromfile.filespec");

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(inputFile);
        }

        catch(FileNotFoundException e) {
            // On a missing or unreadable file, the message is printed, the command usage is
            // printed to stderr, and stderr is flushed before -1 is returned.
            outWriter.println(rb.getString("error.fileOpenError"));

            SyntaxUsage su = new SyntaxUsage(session.getLocale());
            su.printUsage(errWriter,session.getSyntax(), 0);
            errWriter.flush();

            return -1;
        }


        Locale locale = session.getLocale();

        // The utility is given the already started session together with the same writers, bundle
        // and locale, so its output and messages match this command's.
        ret = new CollectionCLIUtility(outWriter, errWriter, rb, sessionClient, locale).addCollectionFromInputStream(inputStream, "addcollections");

        return ret;
    }
}
