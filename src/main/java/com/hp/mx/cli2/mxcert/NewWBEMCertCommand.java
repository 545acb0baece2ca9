/*
 * Builds a distinguished name from up to six optional name-value options and asks the default
 * keystore to create a WBEM server certificate for it, with no warning or confirmation step.
 * execute checks FULL_RIGHTS through Utility.userHasPrivilege, joins the parts with addToDN, and
 * passes the result to createWBEMServerCert. The exit code is -1 for a denied user or an empty
 * name, otherwise the keystore's return code.
 */
package com.hp.mx.cli2.mxcert;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.MxKeystore;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.parsers.NameValuePair;
import com.hp.util.syntax.usage.SyntaxUsage;

import java.util.ResourceBundle;

/** Class that implements the mxcert action that creates a WBEM server
  * certificate for a given DN.
  */

public class NewWBEMCertCommand implements ClifCommand
{
    /**
     * These keys live under mxcert.newWBEM, so the parsed options for this action are kept apart
     * from those of NewCertCommand.
     */
    private static final String OPT_NEW_CN = "mxcert.newWBEM.CN";
    private static final String OPT_NEW_OU = "mxcert.newWBEM.OU";
    private static final String OPT_NEW_O = "mxcert.newWBEM.O";
    private static final String OPT_NEW_L = "mxcert.newWBEM.L";
    private static final String OPT_NEW_ST = "mxcert.newWBEM.ST";
    private static final String OPT_NEW_C = "mxcert.newWBEM.C";

    public NewWBEMCertCommand()
    {
    }

    //------------------------------------------------------------------------
    // implement ClifCommand
    //------------------------------------------------------------------------

    public int execute(ClifSession session)
    {
        MessageWriter outWriter = session.getStdOutWriter ();
        MessageWriter errWriter = session.getStdErrWriter ();

        Parameters parameters = session.getParameters ();

        MxResourceBean resourceBean = new MxResourceBean (session.getLocale (),
                                                          "com.hp.mx.cli2.mxcert.resource.mxcert");
        ResourceBundle rb = resourceBean.getBundle ();
        //
        // administrators only
        //
        if (! Utility.userHasPrivilege (session, MxSubjectPrivilege.FULL_RIGHTS))
        {
            errWriter.println (rb.getString ("error.insufficientPrivilege"));
            errWriter.flush ();
            return (-1);
        }

        // Options that were not given come back as null and are skipped by addToDN, so any subset
        // of the parts may be supplied.
        NameValuePair CN = (NameValuePair) parameters.get (OPT_NEW_CN);
        NameValuePair OU = (NameValuePair) parameters.get (OPT_NEW_OU);
        NameValuePair 
                O = (NameValuePair) parameters.get (OPT_NEW_O);
        NameValuePair 
                L = (NameValuePair) parameters.get (OPT_NEW_L);
        NameValuePair 
                ST = (NameValuePair) parameters.get (OPT_NEW_ST);
        NameValuePair 
                C = (NameValuePair) parameters.get (OPT_NEW_C);

        StringBuffer DN = new StringBuffer ();
        
        // Parts are joined in CN, OU, O, L, ST, C order: with OU=Ops and C=US given and the rest
        // absent, the name becomes "OU=Ops,C=US".
        addToDN (DN, CN);
        addToDN (DN, OU);
        addToDN (DN, O);
        addToDN (DN, L);
        addToDN (DN, ST);
        addToDN (DN, C);

        // Empty only when no part had both a non-empty name and a non-empty value; the message
        // goes to stdout while the usage text goes to stderr.
        if (DN.toString ().equals (""))
        {
            outWriter.println (rb.getString ("new.error.noDN"));
            SyntaxUsage su = new SyntaxUsage (session.getLocale ());
            su.printUsage (errWriter, session.getSyntax (), 0);
            errWriter.flush ();
            return (-1);
        }

        // get default keystore instance to perform a create
        int rc = MxKeystore.getDefaultKeyStore ().createWBEMServerCert (DN.toString ());
        
        // A nonzero code from the keystore is reported on stderr and returned unchanged as the
        // exit code.
        if (rc != 0)
        {
            errWriter.println (rb.getString ("new.error.failure"));
            errWriter.flush ();
        }
        return (rc);
    }

    //------------------------------------------------------------------------
    // private -- main
    //------------------------------------------------------------------------

    private static void addToDN (StringBuffer DN, NameValuePair part)
    {
        // Appends "name=value", comma-separated from any earlier part; a null pair, or a null or
        // empty name or value, leaves the buffer unchanged. The attribute name comes from the pair
        // itself, not from the option key.
        if (part == null)
            return;
        String name = part.getName ();
        String value = (String) part.getValue ();
        if (name == null || name.equals (""))
            return;
        if (value == null || value.equals (""))
            return;
        if (DN.length () > 0)
            DN.append (",");
        DN.append (name);
        DN.append ("=");
        DN.append (value);
    }
     
}
