/*
 * Tests the help-index merge, which writes masterindex.xml into the state folder from the help
 * indexes of the tools listed in the state.
 */
package com.hp.mx.cli2.mxmergehelp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.hp.mx.cli2.CommandRun;
import com.hp.mx.utilities.MxState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class MergeHelpTest
{
	private static final String MERGE = "mxmergehelp.DoMergeHelpCommand";

	private Path state;

	@BeforeEach
	public void freshState() throws Exception
	{
		state = CommandRun.freshState();
	}

	@Test
	public void mergesEveryToolsHelpIndexByTerm() throws Exception
	{
		CommandRun run = CommandRun.runAs("root", "", MERGE);
		assertEquals(0, run.rc);
		assertEquals("Rollout of master index file succeeded.\n", run.out);
		List<String> hrefs = new ArrayList<String>();
		// Collects the href of each top-level entry in file order.
		for (Object entry : new SAXBuilder().build(state.resolve("masterindex.xml").toFile()).getRootElement().getChildren())
			hrefs.add(((Element) entry).getAttributeValue("href"));
		// Entries of different tools interleave, so the order follows the merged terms, not the
		// tools.
		assertEquals(List.of("certificates/cli.html", "reports/cli.html", "reports/categories.html",
			"certificates/server.html", "certificates/trusted.html"), hrefs);
	}

	@Test
	public void anUnreadableHelpIndexFailsWithoutTheSuccessText() throws Exception
	{
		// Adds to the tools section a tool whose help index file does not exist, then saves the
		// state before the run.
		Document doc = MxState.load();
		MxState.section(doc, "tools").addContent(new Element("tool").setAttribute("name", "Broken").setAttribute("help", "/help/none.xml"));
		MxState.save(doc);
		CommandRun run = CommandRun.runAs("root", "", MERGE);
		assertEquals(1, run.rc);
		assertEquals("Rollout of master index file failed.\n", run.err);
		assertFalse(run.out.contains("succeeded"), run.out);
		// The failure leaves no master index behind.
		assertFalse(Files.exists(state.resolve("masterindex.xml")));
	}
}
