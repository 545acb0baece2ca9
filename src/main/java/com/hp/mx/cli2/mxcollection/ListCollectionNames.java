/*
 * Runs a CLI command that lists collection names for the user given by the session's USER
 * property. It starts a client session, then has CollectionCLIUtility.listCollectionNames produce
 * the listing through the session's writers, resource bundle and locale; it reads no command
 * parameters. The exit status is 0 on success and -1 if the session cannot start or the listing
 * throws MxException.
 */
package com.hp.mx.cli2.mxcollection;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class ListCollectionNames implements ClifCommand
{

  public int execute(ClifSession clifSession)
  {
    MessageWriter errMsgWriter;
    MessageWriter stdMsgWriter;
    MxResourceBean resourceBean;
    ResourceBundle rb;
    Map envProperties;
    MxSessionClientImpl sessClient;
        
    stdMsgWriter = clifSession.getStdOutWriter();
    errMsgWriter = clifSession.getStdErrWriter();
    resourceBean = new MxResourceBean(clifSession.getLocale(),
      "com.hp.mx.cli2.mxcollection.resources.mxcollection");
    rb = resourceBean.getBundle();  
    envProperties = clifSession.getProperties();
    
    String userName = (String)envProperties.get("USER");
    // start an MxSessionClient for the user id
    sessClient = new MxSessionClientImpl();
    try {
      sessClient.startSession(new MxUserName(userName), clifSession.getLocale());
    }
    catch (Exception e){
      // This catch takes any exception, prints the localized unableStartSession message with the
      // user name plus a fixed English line, and stops before any listing.
      errMsgWriter.println(MessageFormat.format(rb.getString("unableStartSession"), userName));
      errMsgWriter.println("error: unable to start session for user " + userName);
      return -1;
    }
    try{
      Locale locale = clifSession.getLocale();
      CollectionCLIUtility coll = new CollectionCLIUtility(stdMsgWriter, errMsgWriter, rb, sessClient, locale);
      coll.listCollectionNames();
    }
    catch (MxException e){
      return -1;
    }
    return 0;
  }

}
