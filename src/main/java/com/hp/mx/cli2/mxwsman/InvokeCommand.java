/*
 * Runs one WS-Management request for the mxwsman command and writes the response to standard
 * output or to a list file. execute reads defaults and aliases from an XML configuration file,
 * then lets command parameters override them. If no user was given, it looks up stored node
 * credentials. It then resolves aliases in the action and resource URIs and sends the request as
 * an enumerate/pull loop, a put, an identify or a generic request. All of these share instance
 * state (destination parts, credentials, timeout, selectors, option pairs and streams), so
 * configuration must be read before options, and the selector and option sets must be built before
 * any request method runs. Every failure becomes a localized message on the error writer and a
 * return code of -1.
 */
package com.hp.mx.cli2.mxwsman;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.hpsim5100.MxwsmanConfigDocument;
import com.hp.hpsim5100.MxwsmanConfigDocument.MxwsmanConfig;
import com.hp.hpsim5100.MxwsmanConfigDocument.MxwsmanConfig.Alias;
import com.hp.hpsim5100.MxwsmanConfigDocument.MxwsmanConfig.Default;
import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.client.MxSessionClient;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.nodemanager.MxInvalidNodeNameException;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.MxUndefinedNodeException;
import com.hp.mx.core.subjects.usermanager.MxUserName;
import com.hp.mx.exceptions.MxErrorDisplay;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.nodesecurity.MxCredential;
import com.hp.mx.nodesecurity.MxNodeAccessController;
import com.hp.mx.nodesecurity.MxNodeAccessControllerFactory;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.utilities.MxPathProperty;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;
import com.hp.util.syntax.parsers.NameValuePair;
import com.sun.ws.management.Management;
import com.sun.ws.management.Message;
import com.sun.ws.management.addressing.Addressing;
import com.sun.ws.management.enumeration.Enumeration;
import com.sun.ws.management.identify.Identify;
import com.sun.ws.management.transfer.Transfer;
import com.sun.ws.management.transport.HttpClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.codec.binary.Base64;
import org.apache.xml.serialize.DOMSerializerImpl;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.dmtf.schemas.wbem.wsman._1.wsman.MaxEnvelopeSizeType;
import org.dmtf.schemas.wbem.wsman._1.wsman.OptionType;
import org.dmtf.schemas.wbem.wsman._1.wsman.SelectorType;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xmlsoap.schemas.ws._2004._09.enumeration.EnumerateResponse;
import org.xmlsoap.schemas.ws._2004._09.enumeration.EnumerationContextType;
import org.xmlsoap.schemas.ws._2004._09.enumeration.ItemListType;
import org.xmlsoap.schemas.ws._2004._09.enumeration.PullResponse;

/**
 * This class is the implementation of the invoke request for the CLIF command <b>mxwsman</b>.
 */
public class InvokeCommand implements ClifCommand {

    /** input session to parse */
    private ClifSession  session;

    /** to write error output */
    private MessageWriter errWriter;
    
    /** resource bundle for localization */
    private ResourceBundle rb;
    
	/** locale to localize the console display */
	private Locale locale;
	
	/** the parms */
	private Parameters parameters;

    /** options with defaults */
    private String       transport       = "http";
    /**
     * These defaults are replaced first by matching default entries in the configuration file and
     * then by command options. machine, port and transport are joined into the destination by
     * getDestinationURL.
     */
    private String       machine         = "localhost";
    private String       port            = "80";
    private String       user            = "";
    private String       pass            = "";
    /**
     * The timeout is in milliseconds. 60 * 1000 = 60000, which newDuration turns into a one-minute
     * timeout header on generic, enumerate and put requests and a one-minute wait on pulls.
     */
    private long         timeout         = 60 * 1000;
    /**
     * format holds a lowercased user or config value that must equal formatXml or formatText, the
     * localized strings loaded in execute. execute starts it at formatText.
     */
    private String       format;
    private String       formatXml;
    private String       formatText;
    /**
     * One charset name serves both for parsing the put input and for writing output. It starts
     * from the session ENCODING property and becomes a Charset display name when the config file
     * or an option sets it.
     */
    private String       encoding;

    /** streams */
    private OutputStream outStream;
    /**
     * inStream is assigned only by getInputDocument. execute's finally block closes it unless it
     * is the session's standard input.
     */
    private InputStream  inStream;
    /**
     * configStream is opened by loadConfiguration and is always closed in execute's finally block
     * when non-null.
     */
    private InputStream  configStream;
    
    /** hash map of aliases */
    private HashMap<String,String> aliases = new HashMap<String,String>();
    
    /** sets of selectors and hash table pairs */
    private Set<SelectorType> selectors;
    /**
     * Both sets stay null when no such parameter occurs. A non-null hashTable adds option headers
     * to generic, enumerate and put requests, and it also switches put into fetch-modify-put mode.
     */
    private Set<OptionType>   hashTable;

    /** parameters and options */
    private static String  actionParmName           = "mxwsman.invoke.action";
    private static String  resourceURIParmName      = "mxwsman.invoke.resourceURI";
    private static String  selectorParmName         = "mxwsman.invoke.selector";
    private static String  hashTablePairParmName    = "mxwsman.invoke.hashTablePair";
    private static String  machineOptionParmName    = "mxwsman.invoke.machineSpec";
    private static String  portOptionParmName       = "mxwsman.invoke.portSpec";
    private static String  transportOptionParmName  = "mxwsman.invoke.transportSpec";
    private static String  timeoutOptionParmName    = "mxwsman.invoke.timeoutSpec";
    private static String  userOptionParmName       = "mxwsman.invoke.userSpec";
    private static String  passOptionParmName       = "mxwsman.invoke.passSpec";
    private static String  formatOptionParmName     = "mxwsman.invoke.formatSpec";
    private static String  fileOptionParmName       = "mxwsman.invoke.fileSpec";
    private static String  listFileOptionParmName   = "mxwsman.invoke.listFileSpec";
    private static String  encodingOptionParmName   = "mxwsman.invoke.encodingSpec";

    /** misc constants */
    private static final String UUID_SCHEME = "uuid:";
    /**
     * The file is looked up in the directory given by the CONFIG path property, and its name also
     * appears in configuration error messages.
     */
    private static final String MXWSMAN_CONFIG_FILE = "mxwsman_config.xml";
    
    
    /**
     * execute returns 0 on success and -1 on any handled failure, including a failure to close a
     * stream after an otherwise successful request. Exceptions not listed in the catch clauses,
     * such as runtime exceptions, propagate to the caller after the finally block closes the
     * streams.
     */
    @Override
    public int execute(ClifSession aSession) {
        
    	int returnCode = 0;
        String actionURI = "";
        String resourceURI = "";

    	/** initialize */
        session = aSession;
        // The session, locale, bundle and parameters fields are set first because every helper
        // below reads them.
        errWriter = session.getStdErrWriter();
        locale = session.getLocale();
    	MxResourceBean resourceBean = new MxResourceBean(locale,
                "com.hp.mx.cli2.mxwsman.resource.mxwsman");
		rb = resourceBean.getBundle();
        parameters = session.getParameters();

        // The accepted format names come from the resource bundle, so they follow the session
        // locale.
        formatXml = rb.getString("description.formatSpecXml");
        formatText = rb.getString("description.formatSpecText");
        format = formatText;
        // The encoding is set before the try block so that config and option parsing can replace
        // it.
        encoding = getXMLEncodingFromCLIFEncoding(session);
        // Output goes to standard output unless processOptions opens a list file in its place.
        outStream = session.getStdOut();
        
        try {
            // The message framework is initialized before any request object is built.
            initialize();
            // Configuration runs before options, so a value on the command line wins over a config
            // default.
            processConfiguration();
            processOptions();
            // Credential lookup runs only after both sources are applied, so a user from either
            // one suppresses it. It is also skipped when the machine is empty.
            if (user.equals("") && !machine.equals(""))
                lookupNodeCredentials();
            // The action alias is resolved with the same substitution used for the comparisons
            // below. For example, with an alias enumerate mapped to uri-E, the argument
            // "enumerate" becomes uri-E and equals substituteAlias("enumerate"), which selects the
            // enumeration path.
            actionURI = substituteAlias((String) parameters.get(actionParmName));
            if (parameters.isPresent(resourceURIParmName))
                resourceURI = substituteAlias((String) parameters.get(resourceURIParmName));
            // These sets are stored in fields because every request builder reads them directly.
            selectors = getSelectorsFromParms();
            hashTable = getHashTableFromParms();
            if (actionURI.equals(substituteAlias("enumerate")))
                performEnumerationOperation(resourceURI);
            else if (actionURI.equals(substituteAlias("put")))
                performPutOperation(resourceURI);
            else if (actionURI.equals(substituteAlias("identify")))
                performIdentifyOperation();
            else
                performGenericOperation(actionURI, resourceURI);
            
        } catch (MxException mx) {
        	// The platform exception supplies its own localized message, root cause and corrective
        	// action.
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			mx.getLocalizedMessage(locale), mx.getRootCauseText(locale),
        			mx.getCorrectiveAction(locale), locale));
            returnCode = -1;
        } catch (SOAPFaultException e) {
            // Only a fault whose string matches this exact text is shown as an authorization
            // failure naming the user, machine and port. Any other fault string is printed as
            // received.
            if (e.getMessage().equals("The sender was not authorized to access the resource."))
            	errWriter.println(MxErrorDisplay.getCompleteMessage(
            				MessageFormat.format(rb.getString("error.auth.message"),
                				user, machine), MessageFormat.format(rb.getString("error.auth.rootCause"),
                				user), MessageFormat.format(rb.getString("error.auth.correctiveAction"),
                				machine, port), locale));
            else
                errWriter.println(e.getMessage());
            returnCode = -1;
        } catch (ConnectException e){
        	// A refused connection and a failed SSL handshake both produce the same connection
        	// message naming the machine and port.
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			rb.getString("error.connect.message"),
        			MessageFormat.format(rb.getString("error.connect.rootCause"), machine, port),
        			MessageFormat.format(rb.getString("error.connect.correctiveAction"), machine, port),
        			locale));
            returnCode = -1;
        } catch (SSLHandshakeException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			rb.getString("error.connect.message"),
        			MessageFormat.format(rb.getString("error.connect.rootCause"), machine, port),
        			MessageFormat.format(rb.getString("error.connect.correctiveAction"), machine, port),
        			locale));
            returnCode = -1;
        } catch (UnknownHostException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        				MessageFormat.format(rb.getString("error.unknownHost.message"), machine),
        				rb.getString("error.unknownHost.rootCause"),
        				rb.getString("error.unknownHost.correctiveAction"), locale));
            returnCode = -1;
        } catch (IOException e) {
        	String message = e.getMessage();
        	// The HTTP layer reports status through the exception message. "401" or "Unauthorized"
        	// maps to the authorization message, "Not Found" maps to the not-found message naming
        	// the resource URI, and any other text gets a stack trace.
        	if ("401".equals(message) || "Unauthorized".equals(message))
        		errWriter.println(MxErrorDisplay.getCompleteMessage(
        				MessageFormat.format(rb.getString("error.auth.message"), user, machine),
        				MessageFormat.format(rb.getString("error.auth.rootCause"), user),
        				MessageFormat.format(rb.getString("error.auth.correctiveAction"), machine, port),
        				locale));
        	else if ("Not Found".equals(message))
        		errWriter.println(MxErrorDisplay.getCompleteMessage(
        				MessageFormat.format(rb.getString("error.notFound.message"), resourceURI),
        				rb.getString("error.notFound.rootCause"), 
        				rb.getString("error.notFound.correctiveAction"),locale));
        	else
        		e.printStackTrace(errWriter);
            returnCode = -1;
        } catch (UnknownElementNameException e) {
        	// The element name here comes from a hash-table pair that matched no element in the
        	// document fetched for a put.
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			MessageFormat.format(rb.getString("error.unknownElementName.message"), e.elementName),
        			rb.getString("error.unknownElementName.rootCause"),
        			rb.getString("error.unknownElementName.correctiveAction"), locale));
            returnCode = -1;
        } catch (AmbiguousElementNameException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			MessageFormat.format(rb.getString("error.ambiguousElementName.message"), e.elementName),
        			rb.getString("error.ambiguousElementName.rootCause"),
        			rb.getString("error.ambiguousElementName.correctiveAction"), locale));
            returnCode = -1;
        } catch (UnknownConfigurationOptionException e) {
        	// This is an unrecognized default name in the configuration file, reported together
        	// with the file name.
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			MessageFormat.format(rb.getString("error.unknownConfigurationOption.message"), e.optionName, MXWSMAN_CONFIG_FILE),
        			rb.getString("error.unknownConfigurationOption.rootCause"),
        			rb.getString("error.unknownConfigurationOption.correctiveAction"), locale));
            returnCode = -1;
        } catch (UnknownConfigurationFormatException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			MessageFormat.format(rb.getString("error.unknownConfigurationFormat.message"), e.format, MXWSMAN_CONFIG_FILE),
        			rb.getString("error.unknownConfigurationFormat.rootCause"),
        			rb.getString("error.unknownConfigurationFormat.correctiveAction"), locale));
            returnCode = -1;
        } catch (UnknownFormatException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			MessageFormat.format(rb.getString("error.unknownFormat.message"), e.format),
        			rb.getString("error.unknownFormat.rootCause"),
        			rb.getString("error.unknownFormat.correctiveAction"), locale));
            returnCode = -1;
        } catch (InvalidConfigurationEncodingException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			MessageFormat.format(rb.getString("error.invalidConfigurationEncoding.message"), e.encoding, MXWSMAN_CONFIG_FILE),
        			rb.getString("error.invalidConfigurationEncoding.rootCause"),
        			rb.getString("error.invalidConfigurationEncoding.correctiveAction"), locale));
            returnCode = -1;
        } catch (InvalidEncodingException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			MessageFormat.format(rb.getString("error.invalidEncoding.message"), e.encoding),
        			rb.getString("error.invalidEncoding.rootCause"),
        			rb.getString("error.invalidEncoding.correctiveAction"), locale));
            returnCode = -1;
        } catch (OutputFileException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			MessageFormat.format(rb.getString("error.listFile.message"), e.filename),
        			rb.getString("error.listFile.rootCause"), 
        			rb.getString("error.listFile.correctiveAction"), locale));
            returnCode = -1;
        } catch (ConfigFileException e) {
            errWriter.println(MxErrorDisplay.getCompleteMessage(
                            MessageFormat.format(rb.getString("error.configFileNotFound.message"), e.filename),
                            rb.getString("error.configFileNotFound.rootCause"), 
                            rb.getString("error.configFileNotFound.correctiveAction"), locale));
            returnCode = -1;
        } catch (InputFileException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			MessageFormat.format(rb.getString("error.fileNotFound.message"), e.filename),
        			rb.getString("error.fileNotFound.rootCause"), 
        			rb.getString("error.fileNotFound.correctiveAction"), locale));
            returnCode = -1;
        } catch (SAXParseException e) {
        	errWriter.println(MxErrorDisplay.getCompleteMessage(
        			rb.getString("error.xmlInput.message"), rb.getString("error.xmlInput.rootCause"),
        			rb.getString("error.xmlInput.correctiveAction"), locale));
            returnCode = -1;
        } catch (XmlException e) {
            errWriter.println(e.getMessage());
            returnCode = -1;
        } catch (XMLValidationException e) {
            // Nothing is printed here because loadConfiguration already printed each schema
            // validation error.
            returnCode = -1;
        } catch (SOAPException e) {
            e.printStackTrace(errWriter);
            returnCode = -1;
        } catch (JAXBException e) {
            e.printStackTrace(errWriter);
            returnCode = -1;
        } catch (DatatypeConfigurationException e) {
            e.printStackTrace(errWriter);
            returnCode = -1;
        } catch (SAXException e) {
            e.printStackTrace(errWriter);
            returnCode = -1;
        } catch (KeyManagementException e) {
            e.printStackTrace(errWriter);
            returnCode = -1;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace(errWriter);
            returnCode = -1;
        } finally {
            // Only a list file opened by processOptions is closed. The session's standard output
            // is left open for the session.
            if (outStream != session.getStdOut() && outStream != null)
                try { outStream.close(); } catch (IOException e) { 
                    e.printStackTrace(errWriter);
                    returnCode = -1;
                }
            // The session's standard input stays open. Only a file opened by getInputDocument is
            // closed.
            if (inStream != session.getStdIn() && inStream != null)
                try { inStream.close(); } catch (IOException e) { 
                    e.printStackTrace(errWriter);
                    returnCode = -1;
                }
            if (configStream != null)
                try { configStream.close(); } catch (IOException e) { 
                    e.printStackTrace(errWriter);
                    returnCode = -1;
                }
        }
        
        return returnCode;
    }

    /** initialize request */
    private void initialize() throws SOAPException, JAXBException, KeyManagementException, NoSuchAlgorithmException {
        // This initialization happens once per execute call, before any Addressing, Enumeration,
        // Transfer or Identify object is created.
        Message.initialize();
    }
       
    /** performs the action operation (one not covered below) */
    private void performGenericOperation(String actionURI, String resourceURI)
        throws SOAPException, JAXBException, DatatypeConfigurationException,
            IOException, SOAPFaultException {
        // The returned document's root element is printed in the chosen format.
        Document output = doGenericRequest(actionURI, resourceURI);
        print(output.getDocumentElement());
    }
    
    /** performs the enumeration operation */
    private void performEnumerationOperation(String resourceURI)
        throws SOAPException, JAXBException, DatatypeConfigurationException,
            IOException, SOAPFaultException {
        // The enumerate response supplies the first context, and each pull prints its items and
        // returns the next context. The loop ends when a pull reports end of sequence and returns
        // null.
        String enumerationContextID = doEnumerateRequest(resourceURI);
        while (enumerationContextID != null)
            enumerationContextID = doPullRequest(enumerationContextID, resourceURI);
    }
    
    /** performs the put operation */
    private void performPutOperation(String resourceURI)
        throws SOAPException, JAXBException, DatatypeConfigurationException, IOException, 
            SAXException, UnknownElementNameException, AmbiguousElementNameException,
            SOAPFaultException, InputFileException {
        Document mergedDoc;
        // With hash-table pairs, the current representation is fetched with the get action, the
        // named elements are overwritten, and the whole document is sent back. For example, a pair
        // Name=foo against a fetched document with one Name element sets that element's text to
        // foo.
        if (hashTable != null) {
            Document origDoc = doGenericRequest(substituteAlias("get"), resourceURI);
            mergeHashTable(origDoc);
            mergedDoc = origDoc;
        }
        else {
            // Without pairs, the body comes from the file option. If that option is absent, no put
            // request is sent at all.
            mergedDoc = getInputDocument();
            if (mergedDoc == null)
                return;
        }
        doPutRequest(resourceURI, mergedDoc);
    }
    
    /** performs the identify operation */
    private void performIdentifyOperation()
        throws SOAPException, JAXBException, DatatypeConfigurationException,
            IOException, SOAPFaultException {
        Document response = doIdentifyRequest();
        print(response.getDocumentElement());
    }
  
    /** sends a generic request */
    private Document doGenericRequest(String actionURI, String resourceURI)
        throws SOAPException, JAXBException, DatatypeConfigurationException,
            IOException, SOAPFaultException {

        // create request
        Addressing request = new Addressing();
        // The action is the already alias-resolved URI from the command line.
        request.setAction(actionURI);
        // The anonymous reply-to address asks the service to send its reply on the same HTTP
        // connection.
        request.setReplyTo("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous");
        // Each request gets a new message ID, for example "uuid:" followed by a random UUID
        // string.
        request.setMessageId(UUID_SCHEME + UUID.randomUUID().toString());
        // The body carries a single element named "empty" as its content.
        request.getBody().addBodyElement(request.getEnvelope().createName("empty"));
        
        // wrap with management headers
        Management mgmt = new Management(request);
        mgmt.setTo(getDestinationURL());
        mgmt.setResourceURI(resourceURI);
        // The timeout in milliseconds is turned into an XML duration for the timeout header.
        Duration duration = DatatypeFactory.newInstance().newDuration(timeout);
        mgmt.setTimeout(duration);
        MaxEnvelopeSizeType maxEnvelopeSize = new MaxEnvelopeSizeType();
        // The same fixed maximum envelope size is sent on generic, enumerate and put requests.
        maxEnvelopeSize.setValue(new BigInteger("51200"));
        mgmt.setMaxEnvelopeSize(maxEnvelopeSize);
        // Selector and option headers are added only when the user supplied at least one of them.
        if (selectors != null)
            mgmt.setSelectors(selectors);
        if (hashTable != null)
            mgmt.setOptions(hashTable);
        
        // dispatch request and receive response
        Addressing response = sendRequest(mgmt);
        // A fault in the response is turned into SOAPFaultException carrying the fault string,
        // which execute then maps to a message.
        if (response.getBody().hasFault()) {
            SOAPFault soapFault = response.getBody().getFault();
            throw new SOAPFaultException(soapFault.getFaultString());
        }
        SOAPBody sb = response.getBody();
        // The body content is extracted as a standalone DOM document for printing or for merging
        // in a put.
        Document responseDocument = sb.extractContentAsDocument();
        
        return responseDocument;
    }

    /** sends an identify request */
    private Document doIdentifyRequest()
        throws SOAPException, JAXBException, DatatypeConfigurationException,
            IOException, SOAPFaultException {

        // create request
        Identify identify = new Identify();
        // Identify is sent as a raw SOAP message to an explicit URL, without the Management
        // wrapper. It therefore carries no resource URI, selectors, options, timeout or envelope
        // size headers.
        identify.setIdentify();

        // dispatch request and receive response
        Addressing response = sendRequest(identify.getMessage(), getDestinationURL());
        if (response.getBody().hasFault()) {
            SOAPFault soapFault = response.getBody().getFault();
            throw new SOAPFaultException(soapFault.getFaultString());
        }
        Document responseDocument = response.getBody().extractContentAsDocument();
        
        return responseDocument;
    }
    
    /** sends an enumerate request */
    private String doEnumerateRequest(String resourceURI) 
        throws SOAPException, JAXBException, DatatypeConfigurationException,
            IOException, SOAPFaultException {

        // create request
        Enumeration enumeration = new Enumeration();
        // The action comes from the alias named "enumerate". If the configuration defines no such
        // alias, substituteAlias returns the literal text "enumerate".
        enumeration.setAction(substituteAlias("enumerate"));
        enumeration.setReplyTo("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous");
        enumeration.setMessageId(UUID_SCHEME + UUID.randomUUID().toString());        
        // An empty Enumerate element is marshalled into the body. Filtering and other options
        // reach the service only through the Management headers set below.
        org.xmlsoap.schemas.ws._2004._09.enumeration.Enumerate enu =
            new org.xmlsoap.schemas.ws._2004._09.enumeration.ObjectFactory()
            .createEnumerate();
        enumeration.getXmlBinding().marshal(enu, enumeration.getBody());
        Management mgmt = new Management(enumeration);
        mgmt.setTo(getDestinationURL());
        mgmt.setResourceURI(resourceURI);
        Duration duration = DatatypeFactory.newInstance().newDuration(timeout);
        mgmt.setTimeout(duration);
        MaxEnvelopeSizeType maxEnvelopeSize = new MaxEnvelopeSizeType();
        maxEnvelopeSize.setValue(new BigInteger("51200"));
        mgmt.setMaxEnvelopeSize(maxEnvelopeSize);
        if (selectors != null)
            mgmt.setSelectors(selectors);
        if (hashTable != null)
            mgmt.setOptions(hashTable);
        
        // dispatch request and receive response
        Addressing response = sendRequest(mgmt);
        if (response.getBody().hasFault()) {
            SOAPFault soapFault = response.getBody().getFault();
            throw new SOAPFaultException(soapFault.getFaultString());
        }
        Enumeration enuResponse = new Enumeration(response);
        EnumerateResponse enr = enuResponse.getEnumerateResponse();
        // The enumeration context is taken as the first content item of the context element and
        // cast to String. That string is then passed unchanged to each pull.
        return (String)enr.getEnumerationContext().getContent().get(0);
    }
    
    /** sends a pull request */
    private String doPullRequest(String enumerationContextID, String resourceURI) 
        throws SOAPException, JAXBException, DatatypeConfigurationException,
        IOException, SOAPFaultException {
        
        // create request
        Enumeration enumeration = new Enumeration();
        enumeration.setAction(substituteAlias("pull"));
        enumeration.setReplyTo("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous");
        enumeration.setMessageId(UUID_SCHEME + UUID.randomUUID().toString());  
        Duration duration = DatatypeFactory.newInstance().newDuration(timeout);
        // The pull reuses the same timeout duration. The other two setPull arguments are fixed and
        // are not affected by any option.
        enumeration.setPull(enumerationContextID, 10000, 20, duration);
        Management mgmt = new Management(enumeration);
        mgmt.setTo(getDestinationURL());
        // Pull requests carry only the destination and resource URI. Selectors, options and the
        // envelope size header are not repeated here.
        mgmt.setResourceURI(resourceURI);
        
        // dispatch request and receive response
        Addressing response = sendRequest(mgmt);
        if (response.getBody().hasFault()) {
            SOAPFault soapFault = response.getBody().getFault();
            throw new SOAPFaultException(soapFault.getFaultString());
        }
        Enumeration enuResponse = new Enumeration(response);
        PullResponse pullResponse = enuResponse.getPullResponse();
                
        // process this pull response
        ItemListType items = pullResponse.getItems();
        // Each returned item is printed as soon as it arrives, so output grows one pull at a time.
        // A response without an item list has nothing to print.
        Iterator it = (items == null) ? new ArrayList().iterator() : items.getAny().iterator();
        while (it.hasNext())
            print((Node)it.next());
        // An EndOfSequence element ends the loop by returning null. If there is neither an end
        // marker nor a new context, the previous context ID is returned and the next pull reuses
        // it.
        if (pullResponse.getEndOfSequence() != null)
            enumerationContextID = null;
        else {
            EnumerationContextType enumerationContext = pullResponse.getEnumerationContext();
            if (enumerationContext != null)
                enumerationContextID = (String)enumerationContext.getContent().get(0);
        }
        return enumerationContextID;
    }

    
    /** sends a put request */
    private void doPutRequest(String resourceURI, Document input)
        throws SOAPException, JAXBException, DatatypeConfigurationException, IOException, 
            SOAPFaultException {

        // create request
        Transfer transfer = new Transfer();
        transfer.setAction(substituteAlias("put"));
        transfer.setReplyTo("http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous");
        transfer.setMessageId(UUID_SCHEME + UUID.randomUUID().toString());
        // The parsed input document becomes the body content. performPutOperation never calls this
        // method with a null document.
        if (input != null)
            transfer.getBody().addDocument(input);
        
        // wrap with management headers
        Management mgmt = new Management(transfer);
        mgmt.setTo(getDestinationURL());
        mgmt.setResourceURI(resourceURI);
        Duration duration = DatatypeFactory.newInstance().newDuration(timeout);
        mgmt.setTimeout(duration);
        MaxEnvelopeSizeType maxEnvelopeSize = new MaxEnvelopeSizeType();
        maxEnvelopeSize.setValue(new BigInteger("51200"));
        mgmt.setMaxEnvelopeSize(maxEnvelopeSize);
        if (selectors != null)
            mgmt.setSelectors(selectors);
        if (hashTable != null)
            mgmt.setOptions(hashTable);
        
        // dispatch request and receive response
        Addressing response = sendRequest(mgmt);
        if (response.getBody().hasFault()) {
            SOAPFault soapFault = response.getBody().getFault();
            throw new SOAPFaultException(soapFault.getFaultString());
        }
        SOAPBody sb = response.getBody();
        Document responseDocument = sb.extractContentAsDocument();
        // The put response body is printed, just as for a generic request.
        print(responseDocument.getDocumentElement());
    }
    
    /** sends a request message to the specified destination */
    private Addressing sendRequest(Management request)
        throws IOException, JAXBException, SOAPException {

        Addressing response;         
        
        // A Basic Authorization header is attached only when a user name is known, whether from
        // config, from an option or from credential lookup. Otherwise the request goes out with no
        // extra headers.
        if (!user.equals("")) {
            Map.Entry<String, String> requestHeader = createAuthHeader();
            response = HttpClient.sendRequest(request, new Map.Entry[] {requestHeader});
        }
        else
            response = HttpClient.sendRequest(request, new Map.Entry[0]);
        return response;  
    }
    
    /**
     * This overload is for requests that are not wrapped in Management, which currently means
     * identify. The destination is passed explicitly, and the same user rule decides whether the
     * auth header is added.
     */
    private Addressing sendRequest(SOAPMessage request, String destination)
        throws IOException, JAXBException, SOAPException {
    
        Addressing response; 
        
        if (!user.equals("")) {
            Map.Entry<String, String> requestHeader = createAuthHeader();
            response = HttpClient.sendRequest(request, destination, new Map.Entry[] {requestHeader});
        }
        else
            response = HttpClient.sendRequest(request, destination);
        return response;  
    }

    // creates an authorization header for the request
    private Map.Entry<String, String> createAuthHeader() {
        // A single-entry map is used only to obtain a Map.Entry in the shape HttpClient expects
        // for extra headers.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Authorization", createBasicAuthorizationHeader());
        Map.Entry<String, String> authHeader = 
            hashMap.entrySet().iterator().next();
        return authHeader;
    }
    
    /** merges the hash table with the specified document */
    private void mergeHashTable(Document doc)
        throws UnknownElementNameException, AmbiguousElementNameException {
        // Each option name is matched against element local names in any namespace of the fetched
        // document. Exactly one match is required: none throws UnknownElementNameException and
        // more than one throws AmbiguousElementNameException.
        for (OptionType option : hashTable) {
            NodeList nodeList = doc.getElementsByTagNameNS("*", option.getName());
            if (nodeList.getLength() == 0)
                throw new UnknownElementNameException(option.getName());
            if (nodeList.getLength() > 1)
                throw new AmbiguousElementNameException(option.getName());
            Node node = nodeList.item(0);
            // The value replaces the element's text content, which for a simple element is its
            // text, also when the element is empty.
            node.setTextContent(option.getValue());
        }
    }
 
    /** returns the DOM document representing the input */
    private Document getInputDocument()
        throws SAXException, InputFileException, IOException {
        Document document = null;
        // The file option "-" means standard input, a relative name is resolved against the
        // session CWD, and an absent option returns null.
        String inputFilename = (String)parameters.get(fileOptionParmName);
        if (inputFilename != null) {
            InputSource is;
            if (inputFilename.equals("-")) {
                inStream = session.getStdIn();
                is = new InputSource(inStream);
            }
            else {
                try {
                    inStream = new BufferedInputStream(new FileInputStream(
                        new File(translateFileName(inputFilename))));
                    is = new InputSource(inStream);
                }
                catch (FileNotFoundException e) {
                    // The exception carries the file name as the user typed it, not the translated
                    // path.
                    throw new InputFileException(inputFilename);
                }
            }
            // The parser decodes the input bytes with the session or option encoding.
            is.setEncoding(encoding);
            DocumentBuilder db = Message.getDocumentBuilder();
            document = db.parse(is);
        }
        return document;
    }
    
    /** lookup credentials for a node */
    private void lookupNodeCredentials() throws MxException {
        
        // 1st: lookup credentials in Credential Repository
        MxNodeAccessController nac = MxNodeAccessControllerFactory.getNodeAccessController();
        String networkName = getNetworkName(machine, port);
        MxCredential credential = nac.getNodeCredential(networkName, "wbem");
        
        if (credential != null) {
            user = credential.getUsername();
            pass = credential.getPassword();
        }

        // 2nd: lookup credentials in Inventory Manager
        else  {
            // If that lookup fails, the machine is resolved as a managed node within a session
            // started as the CLIF user. Invalid or undefined node names are ignored, which leaves
            // the user empty and sends the request without authentication.
            MxSessionClient sessionClient = new MxSessionClientImpl();
            try {
                String clifUsername = (String)session.getProperties().get("USER");
                sessionClient.startSession(new MxUserName(clifUsername), session.getLocale());
                MxNodeClient nodeClient = sessionClient.getNodeClient();
                MxNode node = null;
                try {
                    node = nodeClient.getNodeByNodeOrHostName(machine, false);
                } catch (MxInvalidNodeNameException e) {
                } catch (MxUndefinedNodeException e) {
                }
                if (node != null) {
                    // Credentials are looked up again under the node's network name. On success,
                    // machine is also replaced with that name, so the destination URL uses it.
                    networkName = getNetworkName(node.getNetworkName(), port);
                    credential = nac.getNodeCredential(networkName, "wbem");
                    if (credential != null) {
                        user = credential.getUsername();
                        pass = credential.getPassword();
                        machine = node.getNetworkName();
                    }
                }
            } finally {
                // The session is ended whether or not the node or credential lookups succeed.
                sessionClient.endSession();
            }
        }
    }
    
    /** loads and validates the config file */
    private MxwsmanConfig loadConfiguration()
        throws XmlException, ConfigFileException, XMLValidationException {
        // The path is built as the expanded CONFIG directory, then "/", then the config file name.
        StringBuffer sb = new StringBuffer(MxPathProperty.getExpandedPath("CONFIG").getAbsolutePath());
        sb.append("/");
        sb.append(MXWSMAN_CONFIG_FILE);
        String configFileName = sb.toString();
        File configFile = new File(configFileName);
        MxwsmanConfigDocument configDoc;
        try {
            configStream = new BufferedInputStream(new FileInputStream(configFile));
            // Any I/O failure, including a missing file, becomes ConfigFileException with the full
            // path. Malformed XML propagates as XmlException.
            configDoc = MxwsmanConfigDocument.Factory.parse(configStream);
        }
        catch (IOException e) {
        	throw new ConfigFileException(configFileName);
        }
        
        // validate against schema
        XmlOptions validateOptions = new XmlOptions();
        // Validation errors are collected in this list instead of being thrown, so that every
        // error can be printed with its location before the single XMLValidationException is
        // thrown.
        ArrayList errorList = new ArrayList();
        validateOptions.setErrorListener(errorList);
        boolean isValid = configDoc.validate(validateOptions);
        if (!isValid) {
            for (int index = 0; index < errorList.size(); index++) {
                XmlError error = (XmlError)errorList.get(index);
            	errWriter.println(MessageFormat.format(rb.getString("error.validation"),
            			error.getCursorLocation().xmlText(), error.getMessage()));
            }
            throw new XMLValidationException();
        }

        return configDoc.getMxwsmanConfig();
    }
    
    /** processes the configuration file */
    private void processConfiguration()
        throws XmlException, IOException, UnknownConfigurationOptionException, XMLValidationException,
        	UnknownConfigurationFormatException, InvalidConfigurationEncodingException, ConfigFileException {
        // Options are applied before aliases. Each step reads the same parsed and validated config
        // object.
        MxwsmanConfig config = loadConfiguration();   
        setOptionsFromConfiguration(config);
        setAliasesFromConfiguration(config);   
    }
    
    /** set options from the config file */
    private void setOptionsFromConfiguration(MxwsmanConfig config) 
        throws UnknownConfigurationOptionException, UnknownConfigurationFormatException,
        	InvalidConfigurationEncodingException {
        // Default names are matched case-insensitively. Any unrecognized name fails the whole
        // command with UnknownConfigurationOptionException.
        Default[] defaults = config.getDefaultArray();
        for (Default defaultOption : defaults) {
            String name = defaultOption.getName();
            String value = defaultOption.getStringValue();
            if (name.equalsIgnoreCase("transport")) 
                transport = value;
            else if (name.equalsIgnoreCase("machine"))
                machine = value;
            else if (name.equalsIgnoreCase("port"))
                port = value;
            else if (name.equalsIgnoreCase("user"))
                user = value;
            else if (name.equalsIgnoreCase("pass"))
                pass = value;
            else if (name.equalsIgnoreCase("timeout"))
                timeout = Long.parseLong(value);
            else if (name.equalsIgnoreCase("format")) {
            	// The format value is lowercased before it is compared with the localized format
            	// names.
            	format = value.toLowerCase();
            	if (!format.equals(formatXml) && !format.equals(formatText))
            		throw new UnknownConfigurationFormatException(format);
            }
            else if (name.equalsIgnoreCase("encoding")) {
            	try {
	            	// Charset.forName accepts aliases, and displayName stores the canonical name.
	            	// An unknown or malformed name becomes InvalidConfigurationEncodingException.
	            	Charset charset = Charset.forName(value);
	            	encoding = charset.displayName();
            	} catch (UnsupportedCharsetException e) {
            		throw new InvalidConfigurationEncodingException(value);
            	} catch (IllegalCharsetNameException e) {
            		throw new InvalidConfigurationEncodingException(value);
            	}
            }
            else
                 throw new UnknownConfigurationOptionException(name);
        }
    }
    
    /** set aliases from the config file */
    private void setAliasesFromConfiguration(MxwsmanConfig config) {
        // Aliases are keyed by name, so a later alias with the same name replaces an earlier one.
        Alias[] aliasArray = config.getAliasArray();
        for (Alias alias : aliasArray)
            aliases.put(alias.getName(), alias.getStringValue());
    }
    
    /**
     * Create an Basic Auth header from the user and pass properties.
     * 
     * @return
     *            Authorization header (e.g "Basic bG9nb246cGFzc3dvcmQ=")
     */
    private String createBasicAuthorizationHeader() {
        // The credential text is "user:pass", or "user:" when the password is empty. It is
        // Base64-encoded from the platform default charset bytes and prefixed with "Basic ".
        StringBuilder sbCredential = new StringBuilder(user);
        sbCredential.append(':');
        if (!pass.equals(""))
            sbCredential.append(pass);
        String credential = sbCredential.toString();
        String encodedCredential = new String(Base64.encodeBase64(credential.getBytes()));
        StringBuilder sbBasic = new StringBuilder("Basic ");
        sbBasic.append(encodedCredential);
        return sbBasic.toString();
    }
    
    /** processes the various options */
    private void processOptions()
        throws UnknownFormatException, InvalidEncodingException, OutputFileException {
        
        // Each option replaces the current value only when it is present, so config defaults
        // survive for options that are omitted.
        String value = (String)parameters.get(machineOptionParmName);
        if (value != null)
            machine = value;
        value = (String)parameters.get(portOptionParmName);
        if (value != null)
            port = value;
        value = (String)parameters.get(transportOptionParmName);
        if (value != null)
            transport = value;
        value = (String)parameters.get(timeoutOptionParmName);
        if (value != null)
            timeout = Long.parseLong(value);
        value = (String)parameters.get(userOptionParmName);
        if (value != null)
            user = value;
        value = (String)parameters.get(passOptionParmName);
        if (value != null)
            pass = value;
        value = (String)parameters.get(formatOptionParmName);
        if (value != null) {
        	// The check mirrors the config check but throws UnknownFormatException, which gives a
        	// message without the config file name.
        	format = value.toLowerCase();
        	if (!format.equals(formatXml) && !format.equals(formatText))
        		throw new UnknownFormatException(format);
        }
        value = (String)parameters.get(encodingOptionParmName);
        if (value != null) {
        	try {
	        	// Encoding names are normalized through Charset exactly as in the config handling.
	        	Charset charset = Charset.forName(value);
	        	encoding = charset.displayName();
        	} catch (UnsupportedCharsetException e) {
        		throw new InvalidEncodingException(value);
        	} catch (IllegalCharsetNameException e) {
        		throw new InvalidEncodingException(value);
        	}
        }
        value = (String)parameters.get(listFileOptionParmName);
        if (value != null) {
            try {
    	        // A relative list file name is resolved against the session CWD, and the file is
    	        // truncated if it exists. Failure to open it becomes OutputFileException with the
    	        // name as given.
    	        outStream = new BufferedOutputStream(new FileOutputStream(translateFileName(value)));
            }
            catch (FileNotFoundException e) {
            	throw new OutputFileException(value);
            }
        }
    }
    
    /** converts from CLIF encodings to Java encodings */
    private String getXMLEncodingFromCLIFEncoding(ClifSession session) {
        // Three session encodings are mapped to other names: Cp1252 to UTF-8, MS932 to SJIS and
        // MS936 to GB2312. Any other value is passed through unchanged.
        String encoding = (String)session.getProperty("ENCODING");
        if (encoding.equals("Cp1252"))
            encoding = "UTF-8";
        else if (encoding.equals("MS932"))
            encoding = "SJIS";
        else if (encoding.equals("MS936"))
            encoding = "GB2312";
        return encoding;
    }
    
    /** substitutes an alias if found - otherwise returns original string */
    private String substituteAlias(String s) {
        // The first alias whose name begins s is applied, replacing that leading part and keeping
        // the rest. For example, alias cim mapped to base/ turns "cimClass" into "base/Class". If
        // no alias applies, s is returned unchanged.
        for (java.util.Map.Entry<String,String> entry : aliases.entrySet()) {
            if (s.startsWith(entry.getKey()))
                return entry.getValue() + s.substring(entry.getKey().length());
        }
        return s;
    }
    
    /** returns selectors */
    private Set<SelectorType> getSelectorsFromParms() {
        // The result is null when no selector parameter occurs. Each name/value pair becomes one
        // selector whose content is the value.
        Set<SelectorType> selectorSet = null;
        int numOccurrences = parameters.getOccurrences(selectorParmName);
        if (numOccurrences > 0) {
            selectorSet = new HashSet<SelectorType>();
            for (int index = 0; index < numOccurrences; index++) {        
                NameValuePair selectorPair =
                    (NameValuePair)parameters.get(selectorParmName, index);
                SelectorType selector = new SelectorType();
                selector.setName(selectorPair.getName());
                selector.getContent().add(selectorPair.getValue());
                selectorSet.add(selector);
            }
        }
        return selectorSet;
    }
 
    /** returns hash table */
    private Set<OptionType> getHashTableFromParms() {
        // Each pair becomes an OptionType. The resulting set feeds both the option headers and
        // mergeHashTable during put.
        Set<OptionType> hashTable = null;
        int numOccurrences = parameters.getOccurrences(hashTablePairParmName);
        if (numOccurrences > 0) {
            hashTable = new HashSet<OptionType>();
            for (int index = 0; index < numOccurrences; index++) {
                NameValuePair hashTablePair =
                    (NameValuePair)parameters.get(hashTablePairParmName, index);
                OptionType option = new OptionType();
                option.setName(hashTablePair.getName());
                option.setValue((String)hashTablePair.getValue());
                hashTable.add(option);
            }
        }
        return hashTable;
    }
    
    /** returns the destination URL for the request */
    private String getDestinationURL() {
        // The URL is built as transport, "://", machine, ":", port and "/wsman". With the
        // defaults, that gives scheme http, host localhost, port 80 and the path /wsman.
        StringBuilder sb = new StringBuilder(transport);
        sb.append("://");
        sb.append(machine);
        sb.append(":");
        sb.append(port);
        sb.append("/wsman");
        return sb.toString();
    }
   
    /** returns the network name given hostname */
	private String getNetworkName(String hostname, String port) {
        // The result is "host:port" when a port is set and the bare host name when the port is
        // empty.
        String networkName = hostname;
        if (!port.equals("")) {
        	StringBuilder sb = new StringBuilder(hostname);
        	sb.append(":");
        	sb.append(port);
        	networkName = sb.toString();
        }
		return networkName;
	}

    /** print this node and contents -format dependent */
    private void print(Node node) throws IOException {
        // The XML format pretty-prints the node. Anything else reaches textPrint, since format was
        // already checked to be one of the two names.
        if (format.equals(formatXml))
            prettyPrint(node);
        else
            textPrint(node);
    }
    
    /** cleanly print the contents of the specified node */
    private void prettyPrint(Node node) throws IOException {
        // An LSOutput is created from the document's DOM implementation and pointed at the current
        // output stream with the chosen encoding.
        Document document = node.getOwnerDocument();
        DOMImplementation domImplementation = document.getImplementation();
        DOMImplementationLS domImplementationLS = 
            (DOMImplementationLS)domImplementation.getFeature("LS", "3.0");
        LSOutput lsOutput = domImplementationLS.createLSOutput();
        lsOutput.setByteStream(outStream);
        lsOutput.setEncoding(encoding);
        // The serializer indents its output and omits the XML declaration, so consecutive pulled
        // items can be written to the same stream.
        LSSerializer lsSerializer = new DOMSerializerImpl();
        lsSerializer.getDomConfig().setParameter("format-pretty-print", Boolean.TRUE);
        lsSerializer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
        lsSerializer.write(node, lsOutput);
        // The stream is flushed after each node so that items appear as each pull completes.
        outStream.flush();
    }
    
    /** cleanly print the contents of the specified node */
    private void textPrint(Node node) throws IOException {
        // A new writer wraps the shared stream on each call and is never closed, because closing
        // it would also close outStream.
        OutputStreamWriter osw = new OutputStreamWriter(outStream, Charset.forName(encoding));
        PrintWriter pw = new PrintWriter(osw, true);
        textPrint(node, "", pw);
        outStream.flush();
    }
    
    /** recursive helper method to text print the contents */
    private void textPrint(Node node, String indentSpaces, PrintWriter pw) {
        // Text nodes are skipped as entries of their own. Their value is printed only on the
        // parent's line.
        if (node.getNodeName().equals("#text"))
            return;
        pw.print(indentSpaces);
        pw.print(node.getLocalName());
        int numChildren = node.getChildNodes().getLength();
        Node textChild = getTextChild(node);
        // An element whose only child is a text node with a value prints as "name = value". For
        // example, a element containing b with text 1 prints "a" and then "    b = 1".
        if (numChildren == 1 && textChild != null && textChild.getNodeValue() != null) {
            pw.print(" = ");
            pw.print(textChild.getNodeValue());
        }
        pw.println();
        // Only one text child is subtracted, so a parent with element children recurses with four
        // more spaces of indentation. The text children are skipped during that recursion.
        int numNonTextChildren = numChildren;
        if (textChild != null)
            numNonTextChildren--;
        if (numNonTextChildren > 0) {
            StringBuffer sbChildIndent = new StringBuffer(indentSpaces);
            sbChildIndent.append("    ");
            String childIndentSpaces = sbChildIndent.toString();
            for (Node childNode = node.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
                textPrint(childNode, childIndentSpaces, pw);
        }
    }
    
    /** 
     * Returns the first text child, or null if none found.
     */
    private Node getTextChild(Node node) {
        // Only nodes named "#text" match, so CDATA sections and comments are not treated as text
        // here.
        Node child = node.getFirstChild();
        while (child != null) {
            if (child.getNodeName().equals("#text"))
                return child;
            child = child.getNextSibling();
        }
        return null;
    }
    
	/* prepend the cwd if necessary */	
	private String translateFileName(String filename) {
		// A name starting with a slash, a backslash or a drive letter and colon is used as given.
		// Any other name is appended directly to the CWD property with no separator added.
		if (!filename.startsWith("\\") && !filename.startsWith("/") &&
			!filename.matches("[a-zA-Z]:.*")) {
			String cwd = (String)session.getProperty("CWD");
			StringBuffer sb = new StringBuffer(cwd);
			sb.append(filename);
			return sb.toString();
		}
		return filename;
	}
	
	/** exceptions */
    public class AmbiguousElementNameException extends Exception {
        /**
         * This carries the option name that matched more than one element during a put merge.
         */
        public final String elementName;
        public AmbiguousElementNameException(String elementName) {
            this.elementName = elementName;
        }
    }
    public class UnknownElementNameException extends Exception {
        /**
         * This carries the option name that matched no element during a put merge.
         */
        public final String elementName;
        public UnknownElementNameException(String elementName) {
            this.elementName = elementName;
        }
    }
    public class UnknownConfigurationOptionException extends Exception {
        /**
         * This carries the default name from the config file that setOptionsFromConfiguration does
         * not recognize.
         */
        public final String optionName;
        public UnknownConfigurationOptionException(String optionName) {
            this.optionName = optionName;
        }
    }
    public class UnknownConfigurationFormatException extends Exception {
        /**
         * This carries the lowercased format value from the config file that matched neither
         * localized format name.
         */
        public final String format;
        public UnknownConfigurationFormatException(String format) {
            this.format = format;
        }
    }
    public class UnknownFormatException extends Exception {
        /**
         * This carries the lowercased format option value that matched neither localized format
         * name.
         */
        public final String format;
        public UnknownFormatException(String format) {
            this.format = format;
        }
    }
    public class InvalidConfigurationEncodingException extends Exception {
        /**
         * This carries the config encoding value exactly as written, before any Charset
         * normalization.
         */
        public final String encoding;
        public InvalidConfigurationEncodingException(String encoding) {
            this.encoding = encoding;
        }
    }
    public class InvalidEncodingException extends Exception {
        /**
         * This carries the encoding option value exactly as given on the command line.
         */
        public final String encoding;
        public InvalidEncodingException(String encoding) {
            this.encoding = encoding;
        }
    }
    public class SOAPFaultException extends Exception {
        /**
         * The message is the service's fault string, which execute compares with a fixed
         * authorization text.
         */
        public SOAPFaultException(String detailMessage) {
            super(detailMessage);
        }
    }
    /**
     * This has no fields, because the validation errors are printed before it is thrown.
     */
    public class XMLValidationException extends Exception {
    }
    public class OutputFileException extends Exception {
        /**
         * This carries the list file name as given, before CWD translation.
         */
        public final String filename;
        public OutputFileException(String filename) {
            this.filename = filename;
        }
    }
    public class InputFileException extends Exception {
        /**
         * This carries the input file name as given, before CWD translation.
         */
        public final String filename;
        public InputFileException(String filename) {
            this.filename = filename;
        }
    }
    public class ConfigFileException extends Exception {
   	    /**
   	     * This carries the full configuration path that could not be read.
   	     */
   	    public final String filename;
   	    public ConfigFileException(String filename) {
           this.filename = filename;
   	    }
    }
    
}
