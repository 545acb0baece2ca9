/*
 * Shared helpers for the mxcert commands: listing certificates, asking a yes/no question on the
 * console, and checking the session user's privilege. Every command calls userHasPrivilege before
 * doing anything else; RemoveCertCommand uses the listing to show ambiguous matches, and the
 * new-certificate and remove commands use promptYesNo for confirmation.
 */
package com.hp.mx.cli2.mxcert;

import com.hp.clif.ClifSession;
import com.hp.mx.core.controllers.MxUserController;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.security.certificate.CertInfo;
import com.hp.util.io.MessageWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/** Class that implements some of the utility methods used by some others mxcert
  * classes.
  */

public class Utility
{
    public static void listCertsNormal(Vector certs, MessageWriter msgWriter,
        ClifSession session)
    {
        // Passing null for aliasOrCN prints the certificate lines without the multiple-match
        // header.
        listCertsNormalWithMessage(certs, msgWriter, session, null);
    }

    /**
     * list certs where string is passed to denote option used.
     * use null if no option
     */
    public static void listCertsNormalWithMessage(Vector certs, 
        MessageWriter msgWriter, ClifSession session, String aliasOrCN)
    {
        // A null or empty list prints nothing at all, not even the header.
        if (certs == null || certs.size() == 0)
            return; // list nothing when there are no certs
        MxResourceBean resourceBean = new MxResourceBean(session.getLocale(),
                    "com.hp.mx.cli2.mxcert.resource.mxcert");
        ResourceBundle rb = resourceBean.getBundle();
        // The header is printed only when an argument is given; its first line has aliasOrCN
        // filled into the message pattern.
        if (aliasOrCN != null)
        {
            msgWriter.println(MessageFormat.format(rb.getString(
                "list.multiple.found1"), aliasOrCN));
            msgWriter.println(rb.getString(
                "list.multiple.found2"));
            msgWriter.println(rb.getString(
                "list.multiple.found3"));
            msgWriter.flush();
        }
        for (int index = 0; index < certs.size(); index++)
        {
            CertInfo certInfo = (CertInfo) certs.get(index);
            String alias = certInfo.getAlias();
            // Each line fills the pattern with issued-to, start date, alias and a key-entry
            // marker; the marker is printed only for the reserved alias that RemoveCertCommand
            // refuses to delete, and is an empty string for every other entry.
            msgWriter.println(MessageFormat.format(rb.getString(
                "list.normal.certinfo"), certInfo.getIssuedTo(),
                certInfo.getValidStartDate(),
                alias,
                (alias.equals("tomcat")?rb.getString("certinfo.keyentry"):"")));
        }
        msgWriter.flush();
    }

    // prompts with given prompt string followed by a space
    public static int promptYesNo(
        MessageWriter msgWriter, BufferedReader inReader, String prompt)
    {
        //
        // prompt user for a yes/no answer
        //
        msgWriter.print(prompt);
        msgWriter.print(" ");
        msgWriter.flush();
        // The default 'n' means end of input, an empty line, or an IOException all count as a
        // refusal, so only a line starting with y or Y returns 0.
        char YN = 'n';
        try
        {
            String line = inReader.readLine();
            if (line != null && line.length() > 0)
                YN = line.charAt(0);
        }
        catch (IOException io)
        {
        }
        if ((YN != 'y') && (YN != 'Y'))
            return -1;
        return 0;
    }

    public static boolean userHasPrivilege(
        ClifSession session, MxSubjectPrivilege targetPrivilege)
    {
        boolean userHasPrivilege = false;
        // The user name is taken from the session's USER property and looked up through the
        // default user controller.
        String username = (String)session.getProperties().get("USER");
        
	MxUser mxUser = null;
	try
	{
         mxUser = MxUserController.getDefaultController().getUser(
             new MxObjectID(new MxUserName(username)));
	} catch (Exception exc) {
	}
        // Any exception during the lookup leaves mxUser null, so a failed or unknown lookup yields
        // false and the caller refuses the action.
        if(mxUser != null){
	    MxSubjectPrivilege userPrivilege = mxUser.getPrivilege();
            if(userPrivilege.hasPrivilege(targetPrivilege))
                userHasPrivilege = true;
	}
        
        return userHasPrivilege;
    }
}
