/*
 * Runs the WS-Management invoke command against a WsmanEndpoint HTTP server. Each test gets a
 * fresh endpoint on a free port, and credentials for localhost:port are saved in MxState, so the
 * command authenticates without userSpec or passSpec. The tests cover text and XML output, puts
 * from a file, standard input or name=value pairs, enumeration into a list file, defaults read
 * from the configuration file, and the errors for bad credentials, unknown names and failed
 * connections. After each test the endpoint is stopped and mx.home is cleared.
 */
package com.hp.mx.cli2.mxwsman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mx.cli2.CommandRun;
import com.hp.mx.utilities.MxState;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wsmanendpoint.WsmanEndpoint;

public class InvokeCommandTest
{
	private static final String CMD = "mxwsman.InvokeCommand";
	private static final String CIM = "http://schemas.dmtf.org/wbem/wscim/1/cim-schema/2/";
	private static final String FAN2 = "CIM_Fan\n    DeviceID = Fan 2\n    ElementName = System fan\n    DesiredSpeed = 2000\n";

	private HttpServer endpoint;
	private int port;

	/** A fresh endpoint on a free port, and its credentials in the node credential store. */
	@BeforeEach
	public void startEndpoint() throws Exception
	{
		CommandRun.freshState();
		// Port 0 lets the system pick a free port, which is read back on the next line.
		endpoint = WsmanEndpoint.start(0, "admin", "secret");
		port = endpoint.getAddress().getPort();
		Document state = MxState.load();
		// The network attribute must be "localhost:" plus the port, the host the command targets
		// unless machineSpec names another.
		MxState.section(state, "credentials").addContent(new Element("credential").setAttribute("network", "localhost:" + port)
			.setAttribute("protocol", "wbem").setAttribute("user", "admin").setAttribute("password", "secret"));
		MxState.save(state);
	}

	@AfterEach
	public void stopEndpoint()
	{
		endpoint.stop(0);
		// One test sets mx.home to a temporary directory, and clearing it keeps later tests from
		// reading that directory's configuration.
		System.clearProperty("mx.home");
	}

	/** Runs the command as root against the endpoint; each argument lacks the prefix mxwsman.invoke. */
	private CommandRun wsman(String stdin, String... args) throws Exception
	{
		// portSpec goes first so every call reaches this test's endpoint, and runPrefixed adds the
		// prefix to each argument.
		List<String> all = new ArrayList<String>(List.of("portSpec=" + port));
		all.addAll(List.of(args));
		return CommandRun.runPrefixed("root", stdin, CMD, "mxwsman.invoke.", all.toArray(new String[0]));
	}

	private CommandRun getFan2(String... more) throws Exception
	{
		// The selector becomes a name=value pair (DeviceID, "Fan 2") in the launcher, which
		// rejects a selector value with no inner '='.
		List<String> args = new ArrayList<String>(List.of("action=get", "resourceURI=cim:CIM_Fan", "selector=DeviceID=Fan 2"));
		args.addAll(List.of(more));
		return wsman("", args.toArray(new String[0]));
	}

	@Test
	public void identifiesTheEndpointWithTheStoredCredentials() throws Exception
	{
		CommandRun run = wsman("", "action=identify");
		assertEquals(0, run.rc, run.err);
		assertEquals("IdentifyResponse\n    ProtocolVersion = http://schemas.dmtf.org/wbem/wsman/1/wsman.xsd\n"
			+ "    ProductVendor = WS-Management endpoint stand-in\n    ProductVersion = 1.0\n", run.out);
	}

	@Test
	public void getsTheInstanceTheSelectorNamesAsTextOrXml() throws Exception
	{
		assertEquals(FAN2, getFan2().out);
		assertEquals("<f:CIM_Fan xmlns:f=\"" + CIM + "CIM_Fan\">\n    <f:DeviceID>Fan 2</f:DeviceID>\n"
			+ "    <f:ElementName>System fan</f:ElementName>\n    <f:DesiredSpeed>2000</f:DesiredSpeed>\n</f:CIM_Fan>\n",
			getFan2("formatSpec=XML").out);
	}

	@Test
	public void putsFromAFileOrStandardInput() throws Exception
	{
		Path file = Files.createTempFile("fan", ".xml");
		Files.writeString(file, "<f:CIM_Fan xmlns:f=\"" + CIM + "CIM_Fan\"><f:DesiredSpeed>2500</f:DesiredSpeed></f:CIM_Fan>");
		CommandRun put = wsman("", "action=put", "resourceURI=cim:CIM_Fan", "selector=DeviceID=Fan 2", "fileSpec=" + file);
		// The file sets only DesiredSpeed, yet the output shows the whole instance with 2500 and
		// the other properties unchanged.
		assertEquals(FAN2.replace("2000", "2500"), put.out);

		// "fileSpec=-" reads the instance from standard input, here with 1800, and the following
		// get checks that the put was kept.
		wsman(Files.readString(file).replace("2500", "1800"), "action=put", "resourceURI=cim:CIM_Fan", "selector=DeviceID=Fan 2", "fileSpec=-");
		assertEquals(FAN2.replace("2000", "1800"), getFan2().out);
	}

	@Test
	public void putsNameValuePairsIntoTheFetchedInstance() throws Exception
	{
		CommandRun emptied = wsman("", "action=put", "resourceURI=cim:CIM_ComputerSystem", "hashTablePair=PrimaryOwnerName=");
		// An empty value prints the property name with no " = " after it.
		assertEquals("CIM_ComputerSystem\n    Name = localhost\n    ElementName = Stand-in system\n    PrimaryOwnerName\n", emptied.out);
		CommandRun put = wsman("", "action=put", "resourceURI=cim:CIM_ComputerSystem", "hashTablePair=PrimaryOwnerName=ops");
		assertEquals("CIM_ComputerSystem\n    Name = localhost\n    ElementName = Stand-in system\n    PrimaryOwnerName = ops\n", put.out);

		CommandRun unknown = wsman("", "action=put", "resourceURI=cim:CIM_ComputerSystem", "hashTablePair=Colour=red");
		// A pair naming a property that the fetched instance lacks fails with -1, and nothing is
		// put.
		assertEquals(-1, unknown.rc);
		assertTrue(unknown.err.startsWith("Error: the resource has no element named \"Colour\"."), unknown.err);
	}

	@Test
	public void enumeratesEveryInstanceOnePullEachIntoAListFile() throws Exception
	{
		Path list = Files.createTempFile("fans", ".txt");
		// With a list file the instances go to the file, and standard output stays empty.
		assertEquals("", wsman("", "action=enumerate", "resourceURI=cim:CIM_Fan", "listFileSpec=" + list).out);
		String fans = Files.readString(list);
		// The file holds Fan 1, Fan 2 and Fan 3 in that order, each as its own block.
		assertTrue(fans.startsWith("CIM_Fan\n    DeviceID = Fan 1\n") && fans.contains(FAN2)
			&& fans.endsWith("    DeviceID = Fan 3\n    ElementName = Power supply fan\n    DesiredSpeed = 1500\n"), fans);

		// A selector that matches no instance is not an error: the return code is 0 and the output
		// is empty.
		CommandRun none = wsman("", "action=enumerate", "resourceURI=cim:CIM_Fan", "selector=DeviceID=Fan 9");
		assertEquals(0, none.rc, none.err);
		assertEquals("", none.out);
	}

	@Test
	public void takesDefaultsAndAliasesFromTheConfigurationFile() throws Exception
	{
		Path home = Files.createTempDirectory("mxhome");
		// The configuration file is placed under mx.home at the same relative path as the shipped
		// file.
		Path config = Files.createDirectories(home.resolve("src/main/config")).resolve("mxwsman_config.xml");
		String shipped = Files.readString(Path.of("src/main/config/mxwsman_config.xml"));
		// Writing the endpoint's port in place of the shipped ">8889<" text lets the next call
		// leave out portSpec.
		Files.writeString(config, shipped.replace(">8889<", ">" + port + "<"));
		System.setProperty("mx.home", home.toString());
		assertEquals(FAN2, CommandRun.runAs("root", "", CMD, "mxwsman.invoke.action=get",
			"mxwsman.invoke.resourceURI=cim:CIM_Fan", "mxwsman.invoke.selector=DeviceID=Fan 2").out);

		// Renaming the "format" default breaks the configuration, so even an identify call fails
		// while the file is read.
		Files.writeString(config, shipped.replace("\"format\"", "\"colour\""));
		CommandRun unknown = CommandRun.runAs("root", "", CMD, "mxwsman.invoke.action=identify");
		assertTrue(unknown.err.startsWith("Error: unknown default \"colour\" in mxwsman_config.xml."), unknown.err);
	}

	@Test
	public void refusesWrongOrMissingCredentials() throws Exception
	{
		// userSpec and passSpec override the stored credentials, and the wrong password makes the
		// call fail with -1.
		CommandRun wrong = wsman("", "action=identify", "userSpec=admin", "passSpec=wrong");
		assertEquals(-1, wrong.rc);
		assertTrue(wrong.err.startsWith("Error: the user \"admin\" could not be authorized on localhost."), wrong.err);
		// nothing is stored for 127.0.0.1:port
		assertTrue(wsman("", "action=identify", "machineSpec=127.0.0.1").err
			.startsWith("Error: the user \"\" could not be authorized on 127.0.0.1."));
	}

	@Test
	public void reportsAnUnknownResourceOrFormatAndARefusedConnection() throws Exception
	{
		assertTrue(wsman("", "action=get", "resourceURI=cim:CIM_Nothing").err
			.startsWith("Error: the resource \"" + CIM + "CIM_Nothing\" was not found."));
		assertTrue(wsman("", "action=identify", "formatSpec=html").err.startsWith("Error: unknown format \"html\"."));

		// Once the endpoint is stopped, nothing listens on the port, and the exact three-line
		// connection error is checked.
		endpoint.stop(0);
		CommandRun refused = wsman("", "action=identify");
		assertEquals(-1, refused.rc);
		assertEquals("Error: could not connect to the WS-Management service.\nNo WS-Management service answered on localhost port "
			+ port + ".\nCheck that the service runs on localhost port " + port + ", and the transport.\n", refused.err);

		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			// The port field is pointed at this socket, so wsman() now talks to the raw server.
			port = server.getLocalPort();
			// The answer runs on its own thread because wsman() blocks until the response arrives.
			new Thread(() -> answer(server, "HTTP/1.1 503\r\nContent-Length: 0\r\n\r\n")).start();
			CommandRun noReason = wsman("", "action=identify");
			assertEquals(-1, noReason.rc);
			// A 503 with no body gives no readable reason, so the raw IOException text is
			// expected.
			assertTrue(noReason.err.startsWith("java.io.IOException"), noReason.err);
		}
	}

	/** Reads one request from the server's first client and answers it with the given raw HTTP response. */
	private static void answer(ServerSocket server, String response)
	{
		try (Socket client = server.accept())
		{
			// ISO-8859-1 maps each byte to one char, so skipping chars skips exactly the body's
			// byte count.
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
			long length = 0;
			// Header lines are read up to the blank line that ends them, and only Content-Length
			// is kept.
			for (String line = in.readLine(); !line.isEmpty(); line = in.readLine())
				if (line.toLowerCase().startsWith("content-length:"))
					length = Long.parseLong(line.substring(15).trim());
			while (length > 0)
				length -= in.skip(length);
			client.getOutputStream().write(response.getBytes(StandardCharsets.ISO_8859_1));
		}
		catch (IOException e)
		{
		}
	}
}
