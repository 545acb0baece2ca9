/*
 * Tests listing and setting global settings through CommandRun, each from a new seeded state that
 * is read only through the list command. Only root may set, and a new setting needs a y answer or
 * the force flag.
 */
package com.hp.mx.cli2.mxglobalsettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mx.cli2.CommandRun;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class GlobalSettingsTest
{
	private static final String LIST = "mxglobalsettings.ListDetailedCommand";
	private static final String SET = "mxglobalsettings.SetCommandLineCommand";

	@BeforeEach
	public void freshState() throws Exception
	{
		// No path is kept, since every check goes through commands.
		CommandRun.freshState();
	}

	@Test
	public void listsEverySettingSortedOrOnlyThoseNamed() throws Exception
	{
		CommandRun all = CommandRun.run("", LIST);
		assertEquals(0, all.rc);
		// Without names the listing is sorted, so IcmpRetries and IcmpTimeout come first.
		assertTrue(all.out.startsWith("IcmpRetries = 2\nIcmpTimeout = 5\n"), all.out);

		CommandRun named = CommandRun.run("", LIST, "mxglobalsettings.listDetailed.setting=NetworkTimeout",
			"mxglobalsettings.listDetailed.setting=IcmpRetries");
		// Named settings keep the order they were given in.
		assertEquals("NetworkTimeout = 5\nIcmpRetries = 2\n", named.out);
	}

	@Test
	public void anUndefinedSettingIsAnError() throws Exception
	{
		CommandRun run = CommandRun.run("", LIST, "mxglobalsettings.listDetailed.setting=NoSuchSetting",
			"mxglobalsettings.listDetailed.setting=IcmpRetries");
		// An unknown name fails the run with -1, yet the known ones are still printed.
		assertEquals(-1, run.rc);
		assertEquals("Error: the setting \"NoSuchSetting\" is not defined.\n", run.err);
		assertEquals("IcmpRetries = 2\n", run.out);
	}

	@Test
	public void setsAnExistingSettingAndSeesItInTheNextList() throws Exception
	{
		// The parameter value is name=value, here IcmpRetries=7.
		assertEquals(0, CommandRun.runAs("root", "", SET, "mxglobalsettings.setCommandLine.setting=IcmpRetries=7").rc);
		assertEquals("IcmpRetries = 7\n", CommandRun.run("", LIST, "mxglobalsettings.listDetailed.setting=IcmpRetries").out);
	}

	@Test
	public void asksBeforeCreatingASettingUnlessForced() throws Exception
	{
		// Answering n leaves the setting absent, so listing it fails.
		CommandRun no = CommandRun.runAs("root", "n\n", SET, "mxglobalsettings.setCommandLine.setting=NewOne=a");
		assertTrue(no.out.startsWith("The setting \"NewOne\" does not exist."), no.out);
		assertEquals(-1, CommandRun.run("", LIST, "mxglobalsettings.listDetailed.setting=NewOne").rc);

		CommandRun.runAs("root", "y\n", SET, "mxglobalsettings.setCommandLine.setting=NewOne=b");
		// The force flag takes no value and skips the prompt, which matters since stdin is empty
		// here.
		CommandRun.runAs("root", "", SET, "mxglobalsettings.setCommandLine.force", "mxglobalsettings.setCommandLine.setting=Other=c");
		assertEquals("NewOne = b\nOther = c\n", CommandRun.run("", LIST, "mxglobalsettings.listDetailed.setting=NewOne",
			"mxglobalsettings.listDetailed.setting=Other").out);
	}

	@Test
	public void aUserWithoutFullRightsIsRefused() throws Exception
	{
		CommandRun run = CommandRun.runAs("operator", "", SET, "mxglobalsettings.setCommandLine.setting=IcmpRetries=9");
		assertEquals(-1, run.rc);
		assertEquals("Error: you need full rights to change global settings.\n", run.err);
		// The refused change left the seeded 2.
		assertEquals("IcmpRetries = 2\n", CommandRun.run("", LIST, "mxglobalsettings.listDetailed.setting=IcmpRetries").out);
	}
}
