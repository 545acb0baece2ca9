/*
 * Runs a CLI command that writes one collection as a pretty-printed XML document to standard
 * output. After starting a client session for the USER property, it asks CollectionCLIUtility for
 * a JDOM Document of the named collection, chooses an XML encoding, and serializes the document
 * through XMLOutputter onto the session's raw output stream. The encoding comes from the
 * encodingname parameter when that names a known charset, otherwise from the session's ENCODING
 * property. It returns 0 on success and -1 on a session, lookup or write failure.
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

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ListCollectionInXML implements ClifCommand
{
  public int execute(ClifSession clifSession)
  {
    MessageWriter errMsgWriter;
    MessageWriter stdMsgWriter;
    BufferedOutputStream     stdOutStream;
    MxResourceBean resourceBean;
    ResourceBundle rb;
    Parameters params;
    Map envProperties;
    MxSessionClientImpl sessClient;
    
    stdMsgWriter = clifSession.getStdOutWriter();
    errMsgWriter = clifSession.getStdErrWriter();
    // The raw byte stream is used because XMLOutputter encodes the characters itself in the chosen
    // encoding, unlike the text MessageWriters.
    stdOutStream = clifSession.getStdOut();
    resourceBean = new MxResourceBean(clifSession.getLocale(),
      "com.hp.mx.cli2.mxcollection.resources.mxcollection");
    rb = resourceBean.getBundle();  
    params = clifSession.getParameters();
    envProperties = clifSession.getProperties();
    
    String userName = (String)envProperties.get("USER");
    // start an MxSessionClient for the user id
    sessClient = new MxSessionClientImpl();
    try {
      sessClient.startSession(new MxUserName(userName), clifSession.getLocale());
    }
    catch (MxException e){
      errMsgWriter.println(MessageFormat.format(rb.getString("unableStartSession"), userName));
      return -1;
    }
    Locale locale = clifSession.getLocale();
    Document doc;

    try{
      doc = null;
      String xmlEncodingName = null;
      String existingCollectionName = (String)params.get("mxcollection.listcollectioninxml.collname");
      String encodingName = (String)params.get("mxcollection.listcollectioninxml.encodingname");
      CollectionCLIUtility coll = new CollectionCLIUtility(stdMsgWriter, errMsgWriter, rb, sessClient, locale);

      doc = coll.listCollectionInXML(existingCollectionName);
      Format format = Format.getPrettyFormat();

      /**
       * If Encoding is specified through command line then use that encoding otherwise
       * derive the XML encoding from the CLIF session encoding.
       */
      try {
        if (encodingName != null) {
          // forName accepts aliases and, for standard charsets, displayName gives the canonical
          // name, so for example utf8 becomes UTF-8 in the XML declaration.
          Charset cSet = Charset.forName(encodingName);
          xmlEncodingName = cSet.displayName();
        } else {
          xmlEncodingName = getXMLEncodingFromCLIFEncoding(clifSession);
        }
        
      } catch (UnsupportedCharsetException uce) {
        // An unknown or malformed encoding name does not fail the command; it falls back to the
        // session encoding just as an omitted one does.
        xmlEncodingName = getXMLEncodingFromCLIFEncoding(clifSession);
      } catch (IllegalCharsetNameException ice) {
        xmlEncodingName = getXMLEncodingFromCLIFEncoding(clifSession);
      }

      // This one name is both written into the XML declaration and used to turn the output into
      // bytes.
      format.setEncoding(xmlEncodingName);
      XMLOutputter xmlo = new XMLOutputter(format);
      
      xmlo.output( doc, stdOutStream);
    }
    catch (MxException me){
      return -1;
    } catch (IOException io) {
      // A write failure ends the command with -1 and no message from this method.
      return -1;
    }
    return 0;
  }
  
  /**
   * This method will return the XML encoding for given CLIF encode name.
   * We should use this method only when there is no XML encoding is specified 
   * through command line.
   */
  private String getXMLEncodingFromCLIFEncoding(ClifSession session) {
    String encodingName = (String) session.getProperty("ENCODING");
    
    // Three session encodings are replaced by other names and any other value is returned
    // unchanged; for example MS932 yields SJIS while UTF-8 stays UTF-8.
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
