/*
 * Moves the global protocol settings (ping type, ping and SNMP timeouts and retries, and the WBEM,
 * HTTP, SNMP and DMI switches) between an XML document and GlobalSettings properties, in both
 * directions. To set them, the input stream is buffered into bytes and parsed with the hpsim5100
 * schema; if that parse fails, the same bytes are parsed with the hpsim5000 schema. The parsed
 * document is then validated, and each element it contains is copied to its property, after which
 * SNMP and reachability settings are refreshed. To get them, a fresh hpsim5100 document is built
 * from the stored properties, with defaults filling any that are missing. A static helper checks
 * whether the session's user holds a given privilege.
 */
package com.hp.mx.cli2.mxglobalprotocolsettings;

import com.hp.clif.ClifSession;
import com.hp.hpsim5100.GlobalProtocolSettingsDocument;
import com.hp.mx.core.controllers.MxUserController;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.protocol.reachable.Reachable;
import com.hp.mx.core.protocol.snmp.SnmpRequest;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.nodesecurity.MxNodeAccessControllerFactory;
import com.hp.util.io.MessageWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Instance methods print failures to errWriter, using message patterns looked up in rb; the static
 * members need no instance.
 */
public class Utility {
    private MessageWriter outWriter;
    private MessageWriter errWriter;
    /**
     * Supplies the "error.validation" and "error.unrecognizedXmlFormat" patterns used when input
     * cannot be parsed or validated.
     */
    private ResourceBundle rb;
    
    // global protocol settings constants
    public static final String pingTypeElementName = "ping-type";
    public static final String globalProtocolSettingsElementName = "global-protocol-settings";
    public static final String defaultPingTimeoutSecondsElementName = "default-ping-timeout-seconds";
    public static final String defaultPingRetriesElementName = "default-ping-retries";
    public static final String enableWbemElementName = "enable-wbem";
    public static final String enableHttpElementName = "enable-http-and-https";
    public static final String enableSnmpElementName = "enable-snmp";
    public static final String defaultSnmpTimeoutSecondsElementName = "default-snmp-timeout-seconds";
    public static final String defaultSnmpRetriesElementName = "default-snmp-retries";
    public static final String enableDmiElementName = "enable-dmi";
    
    // ping type elements of the HP SIM 5.0.0 format
    public static final String useIcmpForPingElementName = "use-icmp-for-ping";
    public static final String useTcpForPingElementName = "use-tcp-for-ping";
    
    // global protocol settings property names
    private static final String defaultPingTimeoutSecondsPropertyName = "IcmpTimeout";
    /**
     * GlobalSettings keys; the hpsim5100 and hpsim5000 paths write the same keys, so either format
     * overwrites values set by the other.
     */
    private static final String defaultPingRetriesPropertyName = "IcmpRetries";
    private static final String defaultSnmpTimeoutSecondsPropertyName = "NetworkTimeout";
    private static final String defaultSnmpRetriesPropertyName = "NetworkRetries";
    private static final String enableWbemPropertyName = "wbemEnableState";
    private static final String enableHttpPropertyName = "http_check_state";
    private static final String enableSnmpPropertyName = "snmp_check_state";
    private static final String enableDmiPropertyName = "dmi_check_state";

    // constants values
    private static final String enabledString = "enabled";
    /**
     * WBEM is stored as "enabled" or "disabled", while HTTP, SNMP and DMI are stored as "checked"
     * or "Not"; reading compares only against "enabled" or "checked", so any other stored text
     * reads back as false.
     */
    private static final String disabledString = "disabled";
    private static final String checkedString = "checked";
    private static final String notCheckedString = "Not";
    /**
     * Compared with the string value of the ping-type enum; any other value is stored as "tcp".
     */
    private static final String icmpString = "ICMP";
    private static final String tcpString = "TCP";

    public Utility(MessageWriter outWriter, MessageWriter errWriter, ResourceBundle rb) {
        this.outWriter = outWriter;
        this.errWriter = errWriter;
        this.rb = rb;
    }
    
    /********************************** Set global protocol settings START **********************************/
    
    public int setGlobalProtocolSettings(InputStream xmlInputStream)
    {
        // 1. get the input stream content into byte array
        byte[] xmlInputBytes;
        // The whole stream is held in memory because an InputStream cannot be rewound, and the
        // same bytes may need a second parse under the older schema. Returns 0 once properties are
        // written, and -1 on any read, parse or validation failure.
        try
        {
            xmlInputBytes = getBytes(xmlInputStream);
        }
        catch (IOException ex)
        {
            ex.printStackTrace(errWriter);
            return -1;
        }

        // 2. create a GlobalProtocolSettingsDocument
        GlobalProtocolSettingsDocument document = null;
        try
        {
            // An XmlException here is not printed; the bytes go instead to the hpsim5000 path, and
            // its 0 or -1 becomes this method's result.
            document = GlobalProtocolSettingsDocument.Factory.parse(new ByteArrayInputStream(xmlInputBytes));
        }
        catch (IOException ex)
        {
            ex.printStackTrace(errWriter);
            return -1;
        }
        catch (XmlException ex)
        {
            // "can't read the input document" means the xml input is not HP SIM 5.1.0 format
            
            // do not print error, but try to process it as HP SIM 5.0.0
            return setGlobalProtocolSettings5_0_0_0(new ByteArrayInputStream(xmlInputBytes));
        }
        
        // 3. validate the document
        XmlOptions validateOptions = new XmlOptions();
        // Parsing alone does not check every schema rule, so validation collects XmlError objects
        // into this list through the error listener.
        ArrayList errorList = new ArrayList();
        validateOptions.setErrorListener(errorList);
        boolean isValid = document.validate(validateOptions);
        if (!isValid)
        {
            for (int index = 0; index < errorList.size(); index++)
            {
                XmlError error = (XmlError) errorList.get(index);
                // Each error is printed with the XML text at its cursor and its message; returning
                // before step 4 means an invalid document changes no property.
                errWriter.println(MessageFormat.format(rb.getString("error.validation"), new Object[] { error.getCursorLocation().xmlText(), error.getMessage() } ));
            }
            return -1;
        }
        
        // 4. set the property values
        setGlobalProtocolSettings(document);
        
        return 0;
    }
    
    /**
     * Second attempt for bytes that did not parse as hpsim5100, with the same parse, validate and
     * apply steps; here an XmlException means neither schema matched and is reported with
     * "error.unrecognizedXmlFormat" before returning -1.
     */
    private int setGlobalProtocolSettings5_0_0_0(InputStream xmlInputStream)
    {
        // 1. create a HP SIM 5.0 GlobalProtocolSettingsDocument
        com.hp.hpsim5000.GlobalProtocolSettingsDocument document = null;
        try
        {
            document = com.hp.hpsim5000.GlobalProtocolSettingsDocument.Factory.parse(xmlInputStream);
        }
        catch (IOException ex)
        {
            ex.printStackTrace(errWriter);
            return -1;
        }
        catch (XmlException ex)
        {
            // "can't read the input document" means it is not HP sim 5.0.0 document, either. 
            errWriter.println(rb.getString("error.unrecognizedXmlFormat"));
            return -1;
        }
        
        // 2. validate the document
        XmlOptions validateOptions = new XmlOptions();
        ArrayList errorList = new ArrayList();
        validateOptions.setErrorListener(errorList);
        boolean isValid = document.validate(validateOptions);
        if (!isValid)
        {
            for (int index = 0; index < errorList.size(); index++)
            {
                XmlError error = (XmlError) errorList.get(index);
                errWriter.println(MessageFormat.format(rb.getString("error.validation"), new Object[] { error.getCursorLocation().xmlText(), error.getMessage() } ));
            }
            return -1;
        }
        
        // 3. set the property values
        setGlobalProtocolSettings(document);
        
        return 0;
    }

    /**
     * Each element present in the document is copied to its property, and absent elements leave
     * the current value untouched, so a document with only default-ping-retries changes only that
     * one setting.
     */
    public void setGlobalProtocolSettings(GlobalProtocolSettingsDocument document)
    {
        GlobalProtocolSettingsDocument.GlobalProtocolSettings gps = document.getGlobalProtocolSettings();
        
        if (gps.isSetPingType())
        {
            // Example: a ping-type of ICMP stores "icmp", and TCP stores "tcp".
            GlobalSettings.setProperty("NodeReachableCheckType", gps.getPingType().getValue().toString().equals(icmpString) ? "icmp" : "tcp" );
        }
        
        if (gps.isSetDefaultPingTimeoutSeconds())
        {
            GlobalSettings.setProperty(defaultPingTimeoutSecondsPropertyName, Integer.toString(gps.getDefaultPingTimeoutSeconds().getValue()));
        }
        
        if (gps.isSetDefaultPingRetries())
        {
            GlobalSettings.setProperty(defaultPingRetriesPropertyName, Integer.toString(gps.getDefaultPingRetries().getValue()));
        }
        
        if (gps.isSetEnableWbem())
        {
            // A true value stores "enabled" and false stores "disabled", unlike the three switches
            // below.
            GlobalSettings.setProperty(enableWbemPropertyName, gps.getEnableWbem().getValue() ? enabledString : disabledString);
        }
        
        if (gps.isSetEnableHttpAndHttps())
        {
            // A true value stores "checked" and false stores "Not"; the same pair is used for SNMP
            // and DMI.
            GlobalSettings.setProperty(enableHttpPropertyName, gps.getEnableHttpAndHttps().getValue() ? checkedString : notCheckedString);
        }
        
        if (gps.isSetEnableSnmp())
        {
            GlobalSettings.setProperty(enableSnmpPropertyName, gps.getEnableSnmp().getValue() ? checkedString : notCheckedString);
        }
        
        if (gps.isSetDefaultSnmpTimeoutSeconds())
        {
            GlobalSettings.setProperty(defaultSnmpTimeoutSecondsPropertyName, Integer.toString(gps.getDefaultSnmpTimeoutSeconds().getValue()));
        }
        
        if (gps.isSetDefaultSnmpRetries())
        {
            GlobalSettings.setProperty(defaultSnmpRetriesPropertyName, Integer.toString(gps.getDefaultSnmpRetries().getValue()));
        }
        
        if (gps.isSetEnableDmi())
        {
            GlobalSettings.setProperty(enableDmiPropertyName, gps.getEnableDmi().getValue() ? checkedString : notCheckedString);
        }
        
        // update SnmpRequest so that the new property takes effect immediately
        SnmpRequest.updateSnmpDefaultSettings();
        // Both refreshes run once, after every write, and they run even when the document set no
        // element.
        Reachable.refreshSettings();
    }
    
    /**
     * Same mapping for hpsim5000 documents, whose ping type is given by two booleans instead of
     * one enum.
     */
    public void setGlobalProtocolSettings(com.hp.hpsim5000.GlobalProtocolSettingsDocument document)
    {
        com.hp.hpsim5000.GlobalProtocolSettingsDocument.GlobalProtocolSettings gps = document.getGlobalProtocolSettings();
        
        // In HP SIM 5.0.0, there are 2 settings for ping type, "use-icmp-for-ping" and "use-tcp-for-ping"
        // however, only one is needed in HP SIM 5.1.0; "use-icmp-for-ping" takes precedence,
        // "use-tcp-for-ping" is only used when "use-icmp-for-ping" is not set
        if (gps.isSetUseIcmpForPing())
        {
            // use-icmp-for-ping decides the type whenever it is present; for example, with
            // use-icmp-for-ping false and use-tcp-for-ping true, this branch runs and stores
            // "tcp".
            GlobalSettings.setProperty("NodeReachableCheckType", gps.getUseIcmpForPing().getValue() ? "icmp" : "tcp" );
        }
        else if (gps.isSetUseTcpForPing())
        {
            // Reached only when use-icmp-for-ping is absent: use-tcp-for-ping false stores "icmp",
            // and true stores "tcp".
            GlobalSettings.setProperty("NodeReachableCheckType", gps.getUseTcpForPing().getValue() ? "tcp" : "icmp" );
        }
        
        if (gps.isSetDefaultPingTimeoutSeconds())
        {
            GlobalSettings.setProperty(defaultPingTimeoutSecondsPropertyName, Integer.toString(gps.getDefaultPingTimeoutSeconds().getValue()));
        }   

        if (gps.isSetDefaultPingRetries())
        {
            GlobalSettings.setProperty(defaultPingRetriesPropertyName, Integer.toString(gps.getDefaultPingRetries().getValue()));
        }
        
        if (gps.isSetEnableWbem())
        {
            GlobalSettings.setProperty(enableWbemPropertyName, gps.getEnableWbem().getValue() ? enabledString : disabledString);
        }
        
        if (gps.isSetEnableHttpAndHttps())
        {
            GlobalSettings.setProperty(enableHttpPropertyName, gps.getEnableHttpAndHttps().getValue() ? checkedString : notCheckedString);
        }
        
        if (gps.isSetEnableSnmp())
        {
            GlobalSettings.setProperty(enableSnmpPropertyName, gps.getEnableSnmp().getValue() ? checkedString : notCheckedString);
        }
        
        if (gps.isSetDefaultSnmpTimeoutSeconds())
        {
            GlobalSettings.setProperty(defaultSnmpTimeoutSecondsPropertyName, Integer.toString(gps.getDefaultSnmpTimeoutSeconds().getValue()));
        }
        
        if (gps.isSetDefaultSnmpRetries())
        {
            GlobalSettings.setProperty(defaultSnmpRetriesPropertyName, Integer.toString(gps.getDefaultSnmpRetries().getValue()));
        }
        
        if (gps.isSetEnableDmi())
        {
            GlobalSettings.setProperty(enableDmiPropertyName, gps.getEnableDmi().getValue() ? checkedString : notCheckedString);
        }
        
        // update SnmpRequest so that the new property takes effect immediately
        SnmpRequest.updateSnmpDefaultSettings();
        Reachable.refreshSettings();
    }
    
    /********************************** Set global protocol settings END **********************************/
    
    /********************************** Get global protocol settings START **********************************/
    
    public GlobalProtocolSettingsDocument getGlobalProtocolSettings()
    {                
        // Every element is filled in, so the document always carries all nine settings, using
        // defaults when a property is absent: ping type "icmp", timeouts 5, retries 2, and every
        // switch on.
        GlobalProtocolSettingsDocument document = GlobalProtocolSettingsDocument.Factory.newInstance();
        GlobalProtocolSettingsDocument.GlobalProtocolSettings gps = document.addNewGlobalProtocolSettings();
        
        try {
            // Its return value is not kept; an exception from this call or from any read below
            // ends the method through the catch.
            MxNodeAccessControllerFactory.getNodeAccessController();

            String reachableType = GlobalSettings.getProperty("NodeReachableCheckType", "icmp");
            GlobalProtocolSettingsDocument.GlobalProtocolSettings.PingType pingType = gps.addNewPingType(); 
            // Only the exact string "icmp" maps to ICMP; any other stored value, including "ICMP"
            // in capitals, is reported as TCP.
            if (reachableType.equals("icmp")) 
                pingType.setValue(GlobalProtocolSettingsDocument.GlobalProtocolSettings.PingType.Value.ICMP);
            else 
                pingType.setValue(GlobalProtocolSettingsDocument.GlobalProtocolSettings.PingType.Value.TCP);
            
            gps.addNewDefaultPingTimeoutSeconds().setValue(GlobalSettings.getPropertyAsInt(defaultPingTimeoutSecondsPropertyName, 5));
            gps.addNewDefaultPingRetries().setValue(GlobalSettings.getPropertyAsInt(defaultPingRetriesPropertyName, 2));
            // Example: a stored "disabled" gives false, a missing property falls back to "enabled"
            // and gives true, and for the three switches below a stored "Not" gives false.
            gps.addNewEnableWbem().setValue(GlobalSettings.getProperty(enableWbemPropertyName, enabledString).equals(enabledString));
            gps.addNewEnableHttpAndHttps().setValue(GlobalSettings.getProperty(enableHttpPropertyName, checkedString).equals(checkedString));
            gps.addNewEnableSnmp().setValue(GlobalSettings.getProperty(enableSnmpPropertyName, checkedString).equals(checkedString));
            gps.addNewDefaultSnmpTimeoutSeconds().setValue(GlobalSettings.getPropertyAsInt(defaultSnmpTimeoutSecondsPropertyName, 5));
            gps.addNewDefaultSnmpRetries().setValue(GlobalSettings.getPropertyAsInt(defaultSnmpRetriesPropertyName, 2));
            gps.addNewEnableDmi().setValue(GlobalSettings.getProperty(enableDmiPropertyName, checkedString).equals(checkedString));
            
            return document;
        }
        catch(Exception e) {
            e.printStackTrace(errWriter);
            // Callers get null instead of a partial document, after the stack trace has been
            // printed to errWriter.
            return null;
        }
        
    }
    
    /********************************** Get global protocol settings END **********************************/
    
    public static boolean userHasPrivilege(ClifSession session, MxSubjectPrivilege privilege) {
        // The user name comes from the session's "USER" property.
        String username = (String)session.getProperties().get("USER");
        MxUser mxUser = null;
        try {
            // Any failure during lookup is swallowed and leaves mxUser null, which makes the
            // method return false.
            mxUser = MxUserController.getDefaultController().getUser(new MxObjectID(new MxUserName(username)));
        } catch (Exception ex) { }

        // True only when the user was found and its privilege set contains the requested
        // privilege.
        return ((mxUser != null) && (mxUser.getPrivilege().hasPrivilege(privilege)));
    }
    
    /**
     * Reads one byte at a time until read returns a negative value, then returns everything read;
     * an empty stream yields an empty array.
     */
    private static byte[] getBytes(InputStream inputStream) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int b;
        try
        {
            while ((b = inputStream.read()) >= 0)
            {
                baos.write(b);
            }
        }
        catch (IOException ex)
        {
            // the caller reports the read error
            throw ex;
        }
        // The array holds the bytes in the order they were read, ready to be wrapped in a new
        // ByteArrayInputStream for each parse attempt.
        return baos.toByteArray();
    }
}
