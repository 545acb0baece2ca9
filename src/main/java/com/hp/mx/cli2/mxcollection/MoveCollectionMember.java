/*
 * Runs a CLI command that moves a member collection from one parent collection to another within a
 * branch. It starts a client session for the user in the USER property, reads the member name,
 * source parent, target parent and branch parameters, and hands them to
 * CollectionCLIUtility.moveCollectionMember. Errors go to the session's error writer with text
 * from the mxcollection resource bundle. The exit status is 0 on success and -1 when the session
 * cannot start or the move throws MxException.
 */
package com.hp.mx.cli2.mxcollection;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.exceptions.MxErrorDisplay;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class MoveCollectionMember implements ClifCommand
{
  public int execute(ClifSession clifSession)
  {

    MessageWriter       errMsgWriter;
    MessageWriter       stdMsgWriter;
    MxResourceBean      resourceBean;
    ResourceBundle      rb;
    Parameters          params;
    Map                 envProperties;
    MxSessionClientImpl sessClient;

    stdMsgWriter = clifSession.getStdOutWriter();
    errMsgWriter = clifSession.getStdErrWriter();
    resourceBean = new MxResourceBean(clifSession.getLocale(),
      "com.hp.mx.cli2.mxcollection.resources.mxcollection");
    rb = resourceBean.getBundle();  
    params = clifSession.getParameters();
    envProperties = clifSession.getProperties();

    // The locale is read once and reused for starting the session, formatting any start error and
    // building the utility.
    Locale locale = clifSession.getLocale();
    String userID = (String) envProperties.get("USER");
    
    // start an MxSessionClient for the user id
    sessClient = new MxSessionClientImpl();
    try {
      sessClient.startSession(new MxUserName(userID), locale);
    } catch (MxException e) {
      // Only MxException is caught here; the printed text joins its localized message, root cause
      // and corrective action for the chosen locale.
      errMsgWriter.println(
        MxErrorDisplay.getCompleteMessage(
          e.getLocalizedMessage(locale),
          e.getRootCauseText(locale),
          e.getCorrectiveAction(locale),
          locale));
      return -1;
    }

    try{
      String existingCollectionName = (String)params.get("mxcollection.movecollmember.existcollname");
      String moveFromParentCollName = (String)params.get("mxcollection.movecollmember.mvfromparentcollname");
      String moveToParentCollName =(String)params.get("mxcollection.movecollmember.mvtoparentcollname");
      String branchName = (String)params.get("mxcollection.movecollmember.branchname");
      // The utility is built only after startSession has returned normally, so it always receives
      // a started session.
      CollectionCLIUtility coll = new CollectionCLIUtility(stdMsgWriter, errMsgWriter, rb, sessClient, locale);
      coll.moveCollectionMember(existingCollectionName, moveFromParentCollName, 
                          moveToParentCollName, branchName);
    }
      catch (MxException me){
      // No message is printed in this catch; the failure reaches the caller only as -1.
      return -1;
    }
    
    return 0;

  }
  
  private String getXMLEncodingFromCLIFEncoding(ClifSession session) {
    String encodingName = (String) session.getProperty("ENCODING");
    
    if(encodingName.equals("Cp1252")) {
      encodingName = "UTF-8";
    } else if(encodingName.equals("MS932")) {
      encodingName = "SJIS";
    } else if(encodingName.equals("MS936")) {
      encodingName = "GB2312";
    } 
    
    return encodingName;
  }
}
