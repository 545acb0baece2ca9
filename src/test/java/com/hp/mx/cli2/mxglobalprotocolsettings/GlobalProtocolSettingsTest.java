/*
 * Tests the global protocol settings commands through CommandRun on a new state per test. Values
 * are set from the command line, from a file in either of two namespace versions, or from stdin,
 * and each change is checked through the labelled ListDetailedCommand output. Errors go to stderr
 * with -1, except a missing input file, which puts the error on stdout and the usage on stderr.
 */
package com.hp.mx.cli2.mxglobalprotocolsettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mx.cli2.CommandRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class GlobalProtocolSettingsTest
{
	private static final String SET = "mxglobalprotocolsettings.SetCommandLineCommand";
	/**
	 * Followed by name=value, so one parameter both names the setting and sets it.
	 */
	private static final String SETTING = "mxglobalprotocolsettings.setCommandLine.setting=";

	private Path state;

	@BeforeEach
	public void freshState() throws Exception
	{
		state = CommandRun.freshState();
	}

	private static String list() throws Exception
	{
		// The labels and value words shown here (yes, no, ICMP) differ from the setting names and
		// the true or false used to set them.
		return CommandRun.run("", "mxglobalprotocolsettings.ListDetailedCommand").out;
	}

	@Test
	public void listsEverySettingWithItsLabel() throws Exception
	{
		// Nine lines, in a fixed order that is not alphabetical.
		assertEquals("Ping type: ICMP\nDefault ping timeout (seconds): 5\nDefault ping retries: 2\nEnable WBEM: yes\n"
			+ "Enable HTTP and HTTPS: yes\nEnable SNMP: yes\nDefault SNMP timeout (seconds): 5\n"
			+ "Default SNMP retries: 2\nEnable DMI: no\n", list());
	}

	@Test
	public void listsTheSettingsAsXmlInTheEncodingGiven() throws Exception
	{
		CommandRun run = CommandRun.run("", "mxglobalprotocolsettings.ListFileCommand",
			"mxglobalprotocolsettings.listFile.encodingname=ISO-8859-1");
		assertTrue(run.out.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"), run.out);
		assertTrue(run.out.contains("<global-protocol-settings xmlns=\"http://www.vendor.example/simns5.1.0.0\">"), run.out);
		assertTrue(run.out.contains("<default-snmp-retries value=\"2\"/>"), run.out);
	}

	@Test
	public void setsSettingsFromTheCommandLineAndTheAliasesOfThePingType() throws Exception
	{
		// operator may change these settings though guest may not; use-icmp-for-ping=false alone
		// makes the ping type TCP.
		assertEquals(0, CommandRun.runAs("operator", "", SET, SETTING + "default-ping-retries=4",
			SETTING + "enable-dmi=true", SETTING + "use-icmp-for-ping=false").rc);
		String listed = list();
		assertTrue(listed.contains("Ping type: TCP\n") && listed.contains("Default ping retries: 4\n")
			&& listed.contains("Enable DMI: yes\n"), listed);

		// The opposite alias: turning TCP off gives ICMP back.
		CommandRun.run("", SET, SETTING + "use-tcp-for-ping=false");
		assertTrue(list().contains("Ping type: ICMP\n"));
	}

	@Test
	public void refusesABadNameOrValueAndAUserWithoutRights() throws Exception
	{
		CommandRun badName = CommandRun.run("", SET, SETTING + "ping-speed=3");
		assertEquals(-1, badName.rc);
		assertEquals("Error: \"ping-speed\" is not a global protocol setting.\n", badName.err);

		// A non-integer for a numeric setting is refused with this exact text; the boolean and
		// ping-type cases check only its start.
		CommandRun badInt = CommandRun.run("", SET, SETTING + "default-snmp-retries=many");
		assertEquals(-1, badInt.rc);
		assertEquals("Error: \"many\" is not a valid value for the setting \"default-snmp-retries\".\n", badInt.err);

		CommandRun badBoolean = CommandRun.run("", SET, SETTING + "enable-snmp=perhaps");
		assertEquals(-1, badBoolean.rc);
		assertTrue(badBoolean.err.startsWith("Error: \"perhaps\" is not a valid value for the setting \"enable-snmp\".\n"), badBoolean.err);

		CommandRun badPing = CommandRun.run("", SET, SETTING + "ping-type=UDP");
		assertEquals(-1, badPing.rc);
		assertTrue(badPing.err.startsWith("Error: \"UDP\" is not a valid value for the setting \"ping-type\".\n"), badPing.err);

		// guest is refused and enable-dmi keeps its seeded no.
		assertEquals(-1, CommandRun.runAs("guest", "", SET, SETTING + "enable-dmi=true").rc);
		assertTrue(list().contains("Enable DMI: no\n"));
	}

	@Test
	public void setsFromAFileInEitherFormat() throws Exception
	{
		Path v51 = state.resolve("v51.xml");
		Files.writeString(v51, "<global-protocol-settings xmlns=\"http://www.vendor.example/simns5.1.0.0\">"
			+ "<ping-type value=\"TCP\"/><default-snmp-timeout-seconds value=\"9\"/></global-protocol-settings>");
		// Only the settings in the file change: the ping timeout keeps its seeded 5.
		assertEquals(0, CommandRun.run("", "mxglobalprotocolsettings.SetFileCommand",
			"mxglobalprotocolsettings.setFile.filespec=" + v51).rc);
		assertTrue(list().contains("Ping type: TCP\nDefault ping timeout (seconds): 5\n"));
		assertTrue(list().contains("Default SNMP timeout (seconds): 9\n"));

		Path v50 = state.resolve("v50.xml");
		// The older format has no ping-type; with both aliases true the listing is expected to
		// show ICMP, as the check below asserts.
		Files.writeString(v50, "<global-protocol-settings xmlns=\"http://www.vendor.example/simns5.0.0.0\">"
			+ "<use-icmp-for-ping value=\"true\"/><use-tcp-for-ping value=\"true\"/><enable-wbem value=\"false\"/>"
			+ "</global-protocol-settings>");
		assertEquals(0, CommandRun.run("", "mxglobalprotocolsettings.SetFileCommand",
			"mxglobalprotocolsettings.setFile.filespec=" + v50).rc);
		assertTrue(list().contains("Ping type: ICMP\n") && list().contains("Enable WBEM: no\n"));
	}

	@Test
	public void setsFromStandardInputAndRefusesAnUnknownOrInvalidDocument() throws Exception
	{
		String stdin = "mxglobalprotocolsettings.SetStdinCommand";
		assertEquals(0, CommandRun.run("<global-protocol-settings xmlns=\"http://www.vendor.example/simns5.1.0.0\">"
			+ "<default-ping-timeout-seconds value=\"11\"/></global-protocol-settings>", stdin).rc);
		assertTrue(list().contains("Default ping timeout (seconds): 11\n"));

		// A document with another root and no namespace is refused as of unknown format.
		CommandRun unknown = CommandRun.run("<settings/>", stdin);
		assertEquals(-1, unknown.rc);
		assertEquals("Error: the input is not a global protocol settings document of a known format.\n", unknown.err);

		// enable-snmp without a value attribute is invalid, and the message says where.
		CommandRun invalid = CommandRun.run("<global-protocol-settings xmlns=\"http://www.vendor.example/simns5.1.0.0\">"
			+ "<enable-snmp/></global-protocol-settings>", stdin);
		assertEquals(-1, invalid.rc);
		assertTrue(invalid.err.startsWith("Error: the input is not valid at "), invalid.err);
	}

	@Test
	public void aMissingFileIsAnErrorWithTheUsage() throws Exception
	{
		CommandRun run = CommandRun.run("", "mxglobalprotocolsettings.SetFileCommand",
			"mxglobalprotocolsettings.setFile.filespec=" + state.resolve("none.xml"));
		assertEquals(-1, run.rc);
		// Here the error goes to stdout and the usage to stderr.
		assertEquals("Error: the input file cannot be opened.\n", run.out);
		assertTrue(run.err.startsWith("usage: mxglobalprotocolsettings.SetFileCommand mxglobalprotocolsettings.setFile.filespec"), run.err);
	}
}
