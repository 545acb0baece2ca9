/*
 * Asks the default keystore to create a WBEM server certificate through the no-argument
 * createWBEMServerCert, so no name options are read. Only users with FULL_RIGHTS get that far;
 * everyone else gets -1.
 */
package com.hp.mx.cli2.mxcert;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.MxKeystore;
import com.hp.util.io.MessageWriter;

import java.util.ResourceBundle;

/** Class that implements the mxcert action that creates a default WBEM
  * server certificate.
  */

public class NewWBEMCreateCertCommand implements ClifCommand
{

    public NewWBEMCreateCertCommand()
    {
    }

    //------------------------------------------------------------------------
    // implement ClifCommand
    //------------------------------------------------------------------------

    public int execute(ClifSession session)
    {
        MessageWriter errWriter = session.getStdErrWriter ();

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

        // get default keystore instance to perform a create
        int rc = MxKeystore.getDefaultKeyStore ().createWBEMServerCert ();
        
        // A nonzero keystore code prints a failure message and is returned as the exit code; zero
        // is returned as success.
        if (rc != 0)
        {
            errWriter.println (rb.getString ("new.error.failure"));
            errWriter.flush ();
        }
        return (rc);
    }
}
