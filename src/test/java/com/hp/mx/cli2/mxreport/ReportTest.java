/*
 * Tests the report commands through CommandRun as root on a new state per test. Input files are
 * written into the state folder, and expected output is built with the platform's line separator.
 * Return codes differ by case: listing, running or deleting an unknown name gives 2, a delete
 * refused for rights gives 4, and the other failures whose code is checked give 1.
 */
package com.hp.mx.cli2.mxreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mx.cli2.CommandRun;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ReportTest
{
	/**
	 * Report output uses the platform line separator, so expected text is built with it rather
	 * than a fixed newline.
	 */
	private static final String NL = System.lineSeparator();
	private Path state;

	@BeforeEach
	public void freshState() throws Exception
	{
		state = CommandRun.freshState();
	}

	private String file(String name, String text) throws Exception
	{
		// Writes the text and returns the path as a string ready for a file parameter.
		return Files.writeString(state.resolve(name), text).toString();
	}

	private static CommandRun run(String command, String... params) throws Exception
	{
		// Prefixes the command and each parameter with mxreport., so callers pass e.g.
		// addReport.fileoption=path.
		return CommandRun.runPrefixed("root", "", "mxreport." + command, "mxreport.", params);
	}

	private static String reports() throws Exception
	{
		return run("ListReportHandler").out;
	}

	@Test
	public void addsTheReportsOfAFileAndNamesEachOneThatFails() throws Exception
	{
		String added = file("r.xml", "<reportList><report name='Linux' category='Inventory' query='Linux Servers'>"
			+ "<column>hostname</column></report></reportList>");
		CommandRun run = run("AddReportHandler", "addReport.fileoption=" + added);
		assertEquals(0, run.rc);
		assertEquals("The reports were added." + NL, run.out);
		// The new report follows the seeded Server Inventory.
		assertEquals("Server Inventory" + NL + "Linux" + NL, reports());

		// Of these five reports only Ok is valid; Linux now exists, and the others name an unknown
		// category, query or column.
		String bad = file("bad.xml", "<reportList>"
			+ "<report name='Linux' category='Inventory' query='All Systems'/>"
			+ "<report name='Ok' category='Inventory' nodes='sw01'/>"
			+ "<report name='NoCat' category='Nope' query='All Systems'/>"
			+ "<report name='NoQuery' category='Inventory' query='Nope'/>"
			+ "<report name='NoColumn' category='Inventory' query='All Systems'><column>cpu</column></report>"
			+ "</reportList>");
		run = run("AddReportHandler", "addReport.fileoption=" + bad);
		assertEquals(1, run.rc);
		// Each failed report gives its name line then its reason, in file order, with a blank line
		// at the end, and the valid one is still added.
		assertEquals("Error: these reports were not added:" + NL
			+ "Linux" + NL + "The report \"Linux\" already exists." + NL
			+ "NoCat" + NL + "The report category \"Nope\" is not defined." + NL
			+ "NoQuery" + NL + "The query Nope is not defined." + NL
			+ "NoColumn" + NL + "The report category \"Inventory\" has no column \"cpu\"." + NL + NL, run.out);
		assertEquals("Server Inventory" + NL + "Linux" + NL + "Ok" + NL, reports());
	}

	@Test
	public void aMissingOrBadFileIsRefused() throws Exception
	{
		CommandRun missing = run("AddReportHandler", "addReport.fileoption=" + state.resolve("none.xml"));
		assertEquals(1, missing.rc);
		// The system's open-failure text for the path precedes the plain message.
		assertTrue(missing.out.contains("none.xml (No such file or directory)" + NL + "The file does not exist"), missing.out);

		CommandRun broken = run("AddReportHandler", "addReport.fileoption=" + file("b.xml", "<reportList><report>"));
		assertTrue(broken.out.startsWith("Error: the XML file cannot be processed." + NL), broken.out);
		assertEquals(1, broken.rc);

		String reports = file("c.xml", "<reportList/>");
		CommandRun wrong = run("CreateReportCatHandler", "createReportCat.reportFile-xml=" + reports);
		// A report list given to the category command is named by its root element in the message.
		assertTrue(wrong.out.contains(NL + "The file holds <reportList>, not <categoryList>." + NL), wrong.out);

		// An empty file parameter gets the same message from both commands.
		for (CommandRun none : new CommandRun[] { run("AddReportHandler", "addReport.fileoption="),
			run("CreateReportCatHandler", "createReportCat.reportFile-xml=") })
		{
			assertEquals(1, none.rc);
			assertEquals("Error: no input file was given." + NL, none.out);
		}
	}

	@Test
	public void createsTheCategoriesOfAFileButNoDuplicate() throws Exception
	{
		String cats = file("c.xml", "<categoryList><category name='Net'><column>name</column></category></categoryList>");
		CommandRun run = run("CreateReportCatHandler", "createReportCat.reportFile-xml=" + cats);
		assertEquals("The report categories were added." + NL, run.out);
		assertEquals(0, run.rc);
		// The new category appears after the seeded Inventory.
		assertEquals("Inventory" + NL + "Net" + NL, run("ListReportHandler", "listReport.ReportType=category").out);

		run = run("CreateReportCatHandler", "createReportCat.reportFile-xml=" + cats);
		assertEquals(1, run.rc);
		// Adding the same file again fails on the duplicate category.
		assertTrue(run.out.contains("Net" + NL + "The report category \"Net\" already exists."), run.out);
	}

	@Test
	public void showsOneReportOrCategoryAsAFileThatAddsItBack() throws Exception
	{
		// Largs names one report; the output is an XML reportList in the given encoding that
		// AddReportHandler accepts back.
		CommandRun shown = run("ListReportHandler", "listReport.Largs=Server Inventory", "listReport.encoding=ISO-8859-1");
		assertEquals(0, shown.rc);
		assertTrue(shown.out.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + NL + "<reportList>" + NL
			+ "<report name=\"Server Inventory\" category=\"Inventory\" query=\"All Servers\">"), shown.out);
		String before = run("GenerateReportHandler", "generateReport.reportRunName=Server Inventory").out;
		assertEquals(0, run("DeleteReportHandler", "deleteReport.DeleteReportName=Server Inventory").rc);
		assertEquals("No reports are defined." + NL, reports());
		assertEquals(0, run("AddReportHandler", "addReport.fileoption=" + file("r.xml", shown.out)).rc);
		// A run of the report re-added from its listing must give exactly the output of the run
		// before deletion.
		assertEquals(before, run("GenerateReportHandler", "generateReport.reportRunName=Server Inventory").out);

		CommandRun category = run("ListReportHandler", "listReport.ReportType=category", "listReport.Largs=Inventory");
		assertTrue(category.out.contains("<categoryList>" + NL + "<category name=\"Inventory\">"), category.out);
		// An unknown name gives 2 for a report and for a category.
		assertEquals(2, run("ListReportHandler", "listReport.Largs=Nope").rc);
		assertEquals(2, run("ListReportHandler", "listReport.ReportType=category", "listReport.Largs=Nope").rc);
	}

	@Test
	public void runsAReportOverItsQueryOrTheQueryOrNodesGivenInEachFormat() throws Exception
	{
		CommandRun xml = run("GenerateReportHandler", "generateReport.reportRunName=Server Inventory");
		assertEquals(0, xml.rc);
		// The default XML run uses the report's own query, which leaves out sw01.
		assertTrue(xml.out.contains("<value column=\"name\">db01</value>"), xml.out);
		assertFalse(xml.out.contains("sw01"), xml.out);

		Path csv = state.resolve("out.csv");
		// With an output file nothing is printed to stdout; the system query Linux Servers
		// overrides the report's query, and CSV gives a header line of the report's columns.
		CommandRun toFile = run("GenerateReportHandler", "generateReport.reportRunName=Server Inventory",
			"generateReport.systemQueryNameNodeList=Linux Servers", "generateReport.eventQueryName=All Events",
			"generateReport.outputType=CSV", "generateReport.outputFileName=" + csv);
		assertEquals("", toFile.out);
		assertEquals("name,os" + NL + "web01,Linux" + NL + "web02,Linux" + NL, Files.readString(csv));

		// The system parameter also takes node names, and with no event query a warning precedes
		// the HTML output.
		CommandRun html = run("GenerateReportHandler", "generateReport.reportRunName=Server Inventory",
			"generateReport.systemQueryNameNodeList=sw01", "generateReport.dummy", "generateReport.outputType=HTML");
		assertTrue(html.out.startsWith("Warning: no event query was given"), html.out);
		assertTrue(html.out.contains("<td>sw01</td>" + NL + "        <td>Embedded</td>"), html.out);
	}

	@Test
	public void aRunNeedsAKnownReportQueryAndFormat() throws Exception
	{
		assertEquals(2, run("GenerateReportHandler", "generateReport.reportRunName=Nope").rc);
		CommandRun query = run("GenerateReportHandler", "generateReport.reportRunName=Server Inventory",
			"generateReport.systemQueryNameNodeList=Nope", "generateReport.eventQueryName=All Events");
		// An unknown system query is reported on stderr.
		assertEquals("The query Nope is not defined." + NL, query.err);
		CommandRun format = run("GenerateReportHandler", "generateReport.reportRunName=Server Inventory",
			"generateReport.outputType=PDF");
		assertEquals(1, format.rc);
		// An unsupported format gives 1 with this exact message.
		assertEquals("The report output format 0 is not one of XML, CSV or HTML." + NL, format.err);
	}

	@Test
	public void runsAReportOfEveryColumnOfACategory() throws Exception
	{
		// A category run reports every column of Inventory over the comma-separated nodes, one CSV
		// row each in the order given.
		CommandRun run = run("GenerateReportCatHandler", "generateReportFromCat.runReportCatName=Inventory",
			"generateReportFromCat.systemQueryNameNodeList=web02,sw01", "generateReportFromCat.dummy",
			"generateReportFromCat.eventQueryName=All Events", "generateReportFromCat.outputType=CSV");
		assertEquals(0, run.rc);
		assertEquals("name,hostname,os,type" + NL + "web02,web02.example.test,Linux,Server" + NL
			+ "sw01,sw01.example.test,Embedded,Switch" + NL, run.out);
	}

	@Test
	public void deletesAReportWithFullRightsOnly() throws Exception
	{
		CommandRun refused = CommandRun.runAs("operator", "", "mxreport.DeleteReportHandler",
			"mxreport.deleteReport.DeleteReportName=Server Inventory");
		// operator gets 4 with the rights message; an unknown report then gives 2, and the seeded
		// report remains.
		assertEquals(4, refused.rc);
		assertEquals("Error: you need full rights to delete a report." + NL, refused.err);
		assertEquals(2, run("DeleteReportHandler", "deleteReport.DeleteReportName=Nope").rc);
		assertEquals("Server Inventory" + NL, reports());

		assertEquals(0, run("DeleteReportHandler", "deleteReport.DeleteReportName=Server Inventory").rc);
		assertEquals("No reports are defined." + NL, reports());
	}

	@Test
	public void removesACategoryThatIsKnownAndUnused() throws Exception
	{
		// Removing a category still used by a report gives 1 and names that report on stdout.
		CommandRun used = run("RemoveReportCatHandler", "deleteReportCategory.reportCategoryName=Inventory");
		assertEquals(1, used.rc);
		assertEquals("The report category \"Inventory\" is used by the report \"Server Inventory\"." + NL, used.out);
		CommandRun unknown = run("RemoveReportCatHandler", "deleteReportCategory.reportCategoryName=Nope");
		assertEquals(1, unknown.rc);
		assertEquals("Error: the report category \"Nope\" does not exist." + NL, unknown.out);

		// Once its only report is gone, the category can be removed.
		run("DeleteReportHandler", "deleteReport.DeleteReportName=Server Inventory");
		assertEquals(0, run("RemoveReportCatHandler", "deleteReportCategory.reportCategoryName=Inventory").rc);
		assertEquals("No report categories are defined." + NL, run("ListReportHandler", "listReport.ReportType=category").out);
	}
}
