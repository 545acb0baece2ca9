/*
 * Implements the CLI command that creates a combo collection. It starts a session for the USER
 * property, reads the combo collection name, the system and event collection names, the parent
 * collection name and the branch name from the parsed parameters, and passes all five to
 * CollectionCLIUtility.addComboCollection. The command returns 0 unless session start fails or the
 * utility throws MxException, in which case it returns -1.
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

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * add combo collection
 * mxcollection addcombocollection "debugtext2" -sysCollName 'HP-UX systems'
 * -evCollName 'Critical events' -parentCollName "debugtext"
 * -branchName "HP-UX branch"
 *
 *
 */
public class AddComboCollection implements ClifCommand {

    /**
     * create the combo collection
     *
     */
    public int execute(ClifSession session) {

        MessageWriter outWriter = session.getStdOutWriter();
        MessageWriter errWriter = session.getStdErrWriter();

        // This literal equals COLLECTION_CLI_RESROUCE_FILE; the class does not implement the
        // constants interface, so it spells out the bundle name itself.
        MxResourceBean resourceBean = new MxResourceBean(session.getLocale(), "com.hp.mx.cli2.mxcollection.resources.mxcollection");
        ResourceBundle rb = resourceBean.getBundle();
        Parameters parameters = session.getParameters();
        Map properties = session.getProperties();
        String username = (String)properties.get("USER");


        // Create the session information needed to make calls
        MxSessionClientImpl sessionClient = new MxSessionClientImpl();

        try {
            // Any exception here ends the command with -1 after printing a localized line and a
            // fixed English line.
            sessionClient.startSession(new MxUserName(username), session.getLocale());
        } catch (Exception e) {
            errWriter.println( MessageFormat.format( rb.getString("unableStartSession"), username));
            errWriter.println("error: unable to start session for user " + username);
            return -1;
        }

        try {
            Locale locale = session.getLocale();
            // The five values are read as plain strings and are not checked here, so any missing
            // optional value reaches addComboCollection as whatever the parser supplies.
            String collName = (String)parameters.get("mxcollection.addcombocollection.combocollname");

            String sysCollName = (String)parameters.get("mxcollection.addcombocollection.syscollname");

            String eventCollName = (String)parameters.get("mxcollection.addcombocollection.evcollname");

            String parentCollName = (String)parameters.get( "mxcollection.addcombocollection.parentcollname");

            String branchName = (String)parameters.get("mxcollection.addcombocollection.branchname");

            // Any return value from addComboCollection is discarded; success is decided only by
            // whether it throws.
            new CollectionCLIUtility(outWriter, errWriter, rb, sessionClient, locale).addComboCollection(collName, sysCollName, eventCollName, parentCollName, branchName);


        } catch (MxException e) {
            // Nothing is printed on this path; the caller sees only the -1.
            return -1;
        }
        return 0;
    }

}
