/*
 * Sets whether trusted certificates are required by passing the string option
 * mxcert.requireTrustedCerts.require to the default keystore's setRequired. Only users with
 * FULL_RIGHTS reach that call; others get -1.
 */
package com.hp.mx.cli2.mxcert;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.MxKeystore;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.util.ResourceBundle;

/** Class that implements the "-t"/"--requiretrustedcerts" action in mxcert.
  */

public class RequireTrustedCertsCommand
    implements ClifCommand
{
    public RequireTrustedCertsCommand()
    {
    }

    //------------------------------------------------------------------------
    // implement ClifCommand
    //------------------------------------------------------------------------

    public int execute(ClifSession session)
    {
        MessageWriter errWriter = session.getStdErrWriter();
        MxResourceBean resourceBean = new MxResourceBean(session.getLocale(),
                "com.hp.mx.cli2.mxcert.resource.mxcert");
        ResourceBundle rb = resourceBean.getBundle();
        //
        // administrators only
        //
        if (!Utility.userHasPrivilege(session, MxSubjectPrivilege.FULL_RIGHTS))
        {
            errWriter.println(rb.getString("error.insufficientPrivilege"));
            errWriter.flush();
            return -1;
        }

        Parameters parameters = session.getParameters();
        // The option's string is handed to setRequired as is, and its status becomes the exit code
        // directly, with no message printed for a nonzero status.
        String requireTrustedCerts = (String) parameters.get("mxcert.requireTrustedCerts.require");
        int status = MxKeystore.getDefaultKeyStore().setRequired(
                                                requireTrustedCerts);

        return status;
    }
}
