/*
 * Deletes one certificate from the default keystore, found by the single alias-or-CN argument,
 * after the user confirms. execute refuses the reserved alias, looks up matches with getListCN,
 * requires exactly one match, prompts through Utility.promptYesNo, checks the reserved alias again
 * on the matched entry, and then calls deleteCert. Every failure path returns -1; success and a
 * declined prompt both return 0.
 */
package com.hp.mx.cli2.mxcert;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.security.certificate.CertInfo;
import com.hp.mx.utilities.MxKeystore;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.BufferedReader;
import java.util.ResourceBundle;
import java.util.Vector;

/** Class that implements the "-r"/"--remove" action in mxcert.
  */

public class RemoveCertCommand implements ClifCommand
{
    private static final String OPT_REMOVE_ALIASORCN = "mxcert.remove.aliasOrCN";

    public RemoveCertCommand ()
    {
    }

    //------------------------------------------------------------------------
    // implement ClifCommand
    //------------------------------------------------------------------------

    public int execute(ClifSession session)
    {
        MessageWriter outWriter = session.getStdOutWriter();
        MessageWriter errWriter = session.getStdErrWriter ();
        BufferedReader inReader = session.getStdInReader ();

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
 
        //
        // find out which certificate needs to be removed
        //

        String aliasOrCN = (String) parameters.get (OPT_REMOVE_ALIASORCN);
        
        // This first check only catches the reserved alias typed directly; a CN that resolves to
        // the same entry is caught by the later check on the matched certificate.
        if (aliasOrCN.equals ("tomcat"))
        {
            errWriter.println (rb.getString ("remove.error.cannotRemoveServerCert"));
            return (-1);
        }

        MxKeystore keystore = MxKeystore.getDefaultKeyStore ();

        // A null or empty result means nothing matched the argument.
        Vector certs = keystore.getListCN (aliasOrCN, session.getLocale ());
        if (certs == null || certs.size () == 0)
        {
            errWriter.println (rb.getString ("error.certNotFound"));
            return (-1);
        }

        // Several matches are ambiguous: they are listed on stderr under a header naming the
        // argument, and nothing is deleted.
        if (certs.size () != 1)
        {
            Utility.listCertsNormalWithMessage (certs, errWriter, session, aliasOrCN);
            return (-1);
        }
        
        //
        // prompt user whether wants to remove or not
        //
        if (Utility.promptYesNo (
            outWriter, inReader, rb.getString ("remove.warning.prompt")) != 0)
            return 0;

            // The matched entry's alias is trimmed before the comparison so surrounding spaces
            // cannot slip the reserved entry past this check.
            CertInfo certInfo = (CertInfo) certs.get (0);
        if (certInfo.getAlias ().trim ().equals ("tomcat"))
        {
            errWriter.println (rb.getString ("remove.error.cannotRemoveServerCert"));
            return (-1);
        }

        // Deletion uses the resolved alias rather than the user's argument, so a CN given on the
        // command line still removes the right entry.
        int rc = keystore.deleteCert (certInfo.getAlias ());
        if (rc != 0)
        {
            errWriter.println (rb.getString ("remove.error.failure"));
            return (-1);
        }

        return 0;
    }
}
