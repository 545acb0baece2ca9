/*
 * Encodes a plain password given on the command line and prints the encoded form returned by a
 * remote password service reached over RMI. execute stores the session streams and localized
 * bundle in fields, then gates the work on the caller holding FULL_RIGHTS via userHasPrivilege.
 * Only after that check does it look up the service and call encodePW. The encoded text goes to
 * standard output with exit code 0; a privilege, lookup or remote failure writes a message to
 * standard error and returns -1.
 */
package com.hp.mx.cli2.mxsecurepassword;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.controllers.MxUserController;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.dtf.MxDTFIfc;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.rmi.MxRMIUtil;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.BufferedReader;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

public class encodePasswordCommand implements ClifCommand {

   private MessageWriter outWriter;
   private MessageWriter errWriter;
   private BufferedReader inReader;
   private ResourceBundle rb;

   @Override
   public int execute(ClifSession session) {
       // prepare to run the command
       outWriter = session.getStdOutWriter();
       errWriter = session.getStdErrWriter();
       inReader = session.getStdInReader();

       MxResourceBean resourceBean = new MxResourceBean(
              session.getLocale(),
              "com.hp.mx.cli2.mxsecurepassword.resource.mxsecurepassword");
    	// Loaded first so the insufficient-privilege message can be shown in the session's locale.
    	rb = resourceBean.getBundle();

       // get the command line parameters
       Parameters parameters = session.getParameters();
       
       // user must have FULL_RIGHTS
       if (!userHasPrivilege(session, MxSubjectPrivilege.FULL_RIGHTS)) {
    	   errWriter.println(rb.getString("error.insufficientPrivilege"));
    	   errWriter.flush();
    	   // Returning here means the plain password parameter is never read or sent for a user
    	   // without FULL_RIGHTS.
    	   return -1;
       }


       // This key differs from the decode and remove commands, which read an encryptedPassword
       // parameter instead.
       String password = (String) parameters.get("mxsecurepassword.encodePassword.password");
       
       MxDTFIfc myPasswdServer = null;
       // The empty default is only printed if encodePW returns it, since every exception path
       // returns early.
       String outString = "";
       
		try {
			// Each run performs its own lookup of the MX_DTFServer binding; no reference is kept
			// between calls.
			myPasswdServer = (MxDTFIfc) MxRMIUtil.getIfc("MX_DTFServer", null, 20);
			outString = myPasswdServer.encodePW(password);
		} catch (NotBoundException e) {
			errWriter.println("rmi server not available");
			errWriter.flush();
			return -1;
		} catch (RemoteException e) {
			// Any RemoteException, whether from the lookup or from encodePW, ends in this same
			// generic message.
			errWriter.println("remote exception");
			errWriter.flush();
			return -1;
		}
       
       outWriter.println(outString);

       return 0;
   }
   
   private static boolean userHasPrivilege(ClifSession session, MxSubjectPrivilege privilege) {
       // The user identity is taken from the session's USER property set by the command framework.
       String username = (String)session.getProperties().get("USER");
       MxUser mxUser = null;
       try {
           mxUser = MxUserController.getDefaultController().getUser(new MxObjectID(new MxUserName(username)));
       } catch(Exception e) {}

       // A null user, including one left null by a swallowed lookup exception, denies the
       // privilege.
       return (mxUser!=null)? mxUser.getPrivilege().hasPrivilege(privilege):false;
   }

}
