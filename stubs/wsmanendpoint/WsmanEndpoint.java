// Stand-in for a managed system's WS-Management agent: a small HTTP-only server on 127.0.0.1 (path /wsman)
// that asks for the Basic credentials it was started with and answers Identify, Get, Put, Enumerate
// and Pull (one item a pull) for a few CIM instances held in memory. An instance's resource URI is
// the namespace of its element; selectors match its properties. An unknown resource URI gets a
// DestinationUnreachable fault with the HTTP status 404.
//   java -cp target/classes:$(cat target/classpath.txt) wsmanendpoint.WsmanEndpoint <port> <user> <password>
package wsmanendpoint;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WsmanEndpoint implements HttpHandler
{
	private static final String WSA = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
	private static final String WSEN = "http://schemas.xmlsoap.org/ws/2004/09/enumeration";
	private static final String WXF = "http://schemas.xmlsoap.org/ws/2004/09/transfer";
	private static final String WSMAN = "http://schemas.dmtf.org/wbem/wsman/1/wsman.xsd";
	private static final String WSMID = "http://schemas.dmtf.org/wbem/wsman/identity/1/wsmanidentity.xsd";
	private static final String CIM = "http://schemas.dmtf.org/wbem/wscim/1/cim-schema/2/";
	private static final String INSTANCES = "<i xmlns:s='" + CIM + "CIM_ComputerSystem' xmlns:f='" + CIM + "CIM_Fan'>"
		+ "<s:CIM_ComputerSystem><s:Name>localhost</s:Name><s:ElementName>Stand-in system</s:ElementName>"
		+ "<s:PrimaryOwnerName>nobody</s:PrimaryOwnerName></s:CIM_ComputerSystem>"
		+ fan("Fan 1", "CPU fan", 3000) + fan("Fan 2", "System fan", 2000) + fan("Fan 3", "Power supply fan", 1500) + "</i>";

	private final MessageFactory factory = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
	private final List<Element> instances = new ArrayList<Element>();
	/** The instances each open enumeration has still to give, by context. */
	private final Map<String, List<Element>> enumerations = new HashMap<String, List<Element>>();

	private static String fan(String id, String name, int speed)
	{
		return "<f:CIM_Fan><f:DeviceID>" + id + "</f:DeviceID><f:ElementName>" + name
			+ "</f:ElementName><f:DesiredSpeed>" + speed + "</f:DesiredSpeed></f:CIM_Fan>";
	}

	private WsmanEndpoint() throws Exception
	{
		DocumentBuilderFactory builder = DocumentBuilderFactory.newInstance();
		builder.setNamespaceAware(true);
		NodeList list = builder.newDocumentBuilder().parse(new ByteArrayInputStream(INSTANCES.getBytes()))
			.getDocumentElement().getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
			instances.add((Element) list.item(i));
	}

	public static void main(String[] args) throws Exception
	{
		start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("WS-Management endpoint stand-in at http://127.0.0.1:" + args[0] + "/wsman");
	}

	/** Starts the endpoint on 127.0.0.1 (port 0: a free one); stop it with stop(0). */
	public static HttpServer start(int port, String user, String password) throws Exception
	{
		// Speaks HTTP only: a request (such as a TLS handshake) that is not read within 5 seconds is dropped.
		System.setProperty("sun.net.httpserver.maxReqTime", "5");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wsman", new WsmanEndpoint()).setAuthenticator(new BasicAuthenticator("wsman")
		{
			@Override
			public boolean checkCredentials(String u, String p)
			{
				return u.equals(user) && p.equals(password);
			}
		});
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int status = 200;
		try
		{
			MimeHeaders headers = new MimeHeaders();
			headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
			SOAPMessage request = factory.createMessage(headers, exchange.getRequestBody());
			SOAPMessage response = factory.createMessage();
			try
			{
				answer(request, response);
			}
			catch (Fault fault)
			{
				// A fault answer is a new message with neither an Action nor a RelatesTo header,
				// whereas the WS-Management specification has a fault carry an addressing fault
				// action.
				response = factory.createMessage();
				response.getSOAPBody().addFault(SOAPConstants.SOAP_SENDER_FAULT, fault.getMessage(), Locale.ENGLISH)
					.appendFaultSubcode(fault.subcode);
				status = fault.status;
			}
			response.writeTo(out);
		}
		catch (SOAPException e)
		{
			status = 500;
			out.write(String.valueOf(e).getBytes());
		}
		exchange.getResponseHeaders().set("Content-Type", "application/soap+xml;charset=UTF-8");
		exchange.sendResponseHeaders(status, out.size());
		try (OutputStream body = exchange.getResponseBody())
		{
			out.writeTo(body);
		}
	}

	private void answer(SOAPMessage request, SOAPMessage response) throws SOAPException, Fault
	{
		SOAPBody body = response.getSOAPBody();
		SOAPElement content = first(request.getSOAPBody());
		if (content != null && content.getElementQName().equals(new QName(WSMID, "Identify")))
		{
			SOAPElement identity = body.addChildElement("IdentifyResponse", "wsmid", WSMID);
			identity.addChildElement("ProtocolVersion", "wsmid").addTextNode(WSMAN);
			identity.addChildElement("ProductVendor", "wsmid").addTextNode("WS-Management endpoint stand-in");
			identity.addChildElement("ProductVersion", "wsmid").addTextNode("1.0");
			return;
		}
		SOAPHeader header = request.getSOAPHeader();
		String action = String.valueOf(text(header, WSA, "Action"));
		response.getSOAPHeader().addHeaderElement(new QName(WSA, "Action", "wsa")).addTextNode(action + "Response");
		response.getSOAPHeader().addHeaderElement(new QName(WSA, "RelatesTo", "wsa")).addTextNode(text(header, WSA, "MessageID"));
		if (action.equals(WSEN + "/Pull"))
		{
			// The Pull's MaxElements, MaxTime and MaxCharacters are never read; a WS-Management
			// agent returns up to MaxElements items a pull.
			pull(text(content, WSEN, "EnumerationContext"), body.addChildElement("PullResponse", "wsen", WSEN));
			return;
		}
		List<Element> selected = select(text(header, WSMAN, "ResourceURI"), header.getElementsByTagNameNS(WSMAN, "Selector"));
		// The Enumerate body is not read, so a filter or an optimized-enumeration request is
		// ignored and every item comes from later pulls.
		if (action.equals(WSEN + "/Enumerate"))
		{
			String context = "uuid:" + UUID.randomUUID();
			enumerations.put(context, selected);
			body.addChildElement("EnumerateResponse", "wsen", WSEN).addChildElement("EnumerationContext", "wsen").addTextNode(context);
			return;
		}
		if (selected.size() != 1)
			throw new Fault(400, WSMAN, "InvalidSelectors", "The selectors do not name one instance of the resource.");
		Element instance = selected.get(0);
		// Put changes only the properties the request names and keeps the rest, where WS-Transfer
		// Put replaces the whole representation.
		if (action.equals(WXF + "/Put"))
			for (Node property = content.getFirstChild(); property != null; property = property.getNextSibling())
			{
				if (!(property instanceof Element))
					continue;
				NodeList stored = instance.getElementsByTagNameNS(content.getNamespaceURI(), property.getLocalName());
				if (stored.getLength() == 0)
					throw new Fault(400, WXF, "InvalidRepresentation", "The resource has no property " + property.getLocalName() + ".");
				stored.item(0).setTextContent(property.getTextContent());
			}
		else if (!action.equals(WXF + "/Get"))
			throw new Fault(400, WSA, "ActionNotSupported", "The action " + action + " is not supported.");
		body.appendChild(body.getOwnerDocument().importNode(instance, true));
	}

	/** Gives the enumeration's next instance, and ends the enumeration after its last one; with none left, no item list. */
	private void pull(String context, SOAPElement response) throws SOAPException, Fault
	{
		List<Element> rest = enumerations.get(context);
		if (rest == null)
			throw new Fault(400, WSEN, "InvalidEnumerationContext", "The enumeration context is not valid.");
		if (rest.size() > 1)
			response.addChildElement("EnumerationContext", "wsen").addTextNode(context);
		if (!rest.isEmpty())
		{
			SOAPElement items = response.addChildElement("Items", "wsen");
			items.appendChild(items.getOwnerDocument().importNode(rest.remove(0), true));
		}
		if (rest.isEmpty())
		{
			enumerations.remove(context);
			response.addChildElement("EndOfSequence", "wsen");
		}
	}

	/** The instances of the resource that have every selector's value. */
	private List<Element> select(String resource, NodeList selectors) throws Fault
	{
		List<Element> selected = new ArrayList<Element>();
		boolean known = false;
		for (Element instance : instances)
		{
			if (!instance.getNamespaceURI().equals(resource))
				continue;
			known = true;
			boolean matches = true;
			for (int i = 0; i < selectors.getLength(); i++)
			{
				Element selector = (Element) selectors.item(i);
				matches &= selector.getTextContent().equals(text(instance, resource, selector.getAttribute("Name")));
			}
			if (matches)
				selected.add(instance);
		}
		if (!known)
			throw new Fault(404, WSA, "DestinationUnreachable", "The resource " + resource + " is not supported.");
		return selected;
	}

	private static SOAPElement first(SOAPElement parent)
	{
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof SOAPElement)
				return (SOAPElement) child;
		return null;
	}

	private static String text(Element parent, String namespace, String name)
	{
		NodeList found = parent == null ? null : parent.getElementsByTagNameNS(namespace, name);
		return found == null || found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	private static class Fault extends Exception
	{
		final int status;
		final QName subcode;

		Fault(int status, String namespace, String subcode, String reason)
		{
			super(reason);
			this.status = status;
			this.subcode = new QName(namespace, subcode, "s");
		}
	}
}
