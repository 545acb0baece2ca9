/*
 * Tests the collection commands through CommandRun, each from a new seeded state, with root as the
 * default user. Helpers build the command and parameter names from short job names, write XML
 * collection lists into the state folder for the file jobs, and read results back through
 * ListCollectionNames and ListCollectionInXML. Most tests change the state with one command and
 * then check it with these listings, so a broken listing job also breaks the checks of the other
 * jobs.
 */
package com.hp.mx.cli2.mxcollection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mx.cli2.CommandRun;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class CollectionTest
{
	/**
	 * Seeded output of ListCollectionNames, two spaces of indent per level; Shared and Private
	 * each appear twice, and the XML listing test finds both a system and an event collection
	 * named Shared.
	 */
	private static final String SEEDED_NAMES = "Shared\n  Web Servers\nPrivate\nShared\nPrivate\n";
	private Path state;

	@BeforeEach
	public void freshState() throws Exception
	{
		state = CommandRun.freshState();
	}

	/**
	 * Turns job X into command mxcollection.X and prefixes each parameter with mxcollection., so
	 * callers pass names like delcollection.collname=Web Servers; stdin is empty, so no prompt can
	 * be answered.
	 */
	private static CommandRun runAs(String user, String job, String... params) throws Exception
	{
		return CommandRun.runPrefixed(user, "", "mxcollection." + job, "mxcollection.", params);
	}

	private static CommandRun run(String job, String... params) throws Exception
	{
		return runAs("root", job, params);
	}

	/** Runs a file job on a collection list holding the given collection elements. */
	private CommandRun runFile(String job, String param, String collections) throws Exception
	{
		// Always list.xml, so a second call in one test overwrites the first file.
		Path file = state.resolve("list.xml");
		Files.writeString(file, "<collection-list xmlns=\"http://www.vendor.example/simns5.0.0.0\">" + collections
			+ "</collection-list>");
		// The parameter stem differs from the job name, e.g. addcollmemsfromfile for
		// AddCollMembersFromFile, hence the separate argument.
		return run(job, param + ".filespec=" + file);
	}

	private static String names() throws Exception
	{
		return run("ListCollectionNames").out;
	}

	/** The names of the collection's members, in order, as ListCollectionInXML shows them. */
	private static List<String> members(String coll) throws Exception
	{
		List<String> names = new ArrayList<String>();
		// The pattern needs name as the first attribute right after member, which is how the
		// listing writes it, and collects every match in order across all collections the listing
		// holds.
		Matcher m = Pattern.compile("<member name=\"([^\"]*)\"").matcher(run("ListCollectionInXML",
			"listcollectioninxml.collname=" + coll).out);
		while (m.find())
			names.add(m.group(1));
		return names;
	}

	@Test
	public void listsTheCollectionNamesIndentedByLevel() throws Exception
	{
		CommandRun run = run("ListCollectionNames");
		assertEquals(0, run.rc);
		assertEquals(SEEDED_NAMES, run.out);
	}

	@Test
	public void listsACollectionInXmlTheSharedKeywordGivingBothBranches() throws Exception
	{
		CommandRun run = run("ListCollectionInXML", "listcollectioninxml.collname=Shared",
			"listcollectioninxml.encodingname=ISO-8859-1");
		assertEquals(0, run.rc);
		assertTrue(run.out.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"), run.out);
		assertTrue(run.out.contains("<collection name=\"Shared\" type=\"system\">"), run.out);
		assertTrue(run.out.contains("<collection name=\"Shared\" type=\"event\">"), run.out);
		// members gathers both Shared branches in document order; positions 5 and 6 are expected
		// to be the event members.
		assertEquals(List.of("All Events", "Critical Events"), members("Shared").subList(5, 7));
	}

	@Test
	public void aListingFedBackReordersTheMembers() throws Exception
	{
		String listing = run("ListCollectionInXML", "listcollectioninxml.collname=Web Servers").out;
		Path file = state.resolve("listing.xml");
		// Swaps the two names through a placeholder: web01, web02 becomes @, web02, then @, web01,
		// then web02, web01; two direct replaces would leave both as web01.
		Files.writeString(file, listing.replace("web01", "@").replace("web02", "web01").replace("@", "web02"));
		// The listing's own format is accepted as reorder input.
		assertEquals(0, run("ReorderCollMembersFromFile", "reordercollmemsfromfile.filespec=" + file).rc);
		assertEquals(List.of("web02", "web01"), members("Web Servers"));
	}

	@Test
	public void addsCollectionsWithTheirMembers() throws Exception
	{
		CommandRun run = runFile("AddCollectionFromFile", "addcollectionfromfile", "<collection name=\"Databases\" "
			+ "type=\"system\"><member name=\"db01\" type=\"node\"/><member name=\"All Servers\" type=\"query\"/>"
			+ "</collection><collection name=\"Sub\" type=\"system\" parent=\"Databases\"/>");
		assertEquals(0, run.rc, run.err);
		// Databases has no parent attribute yet is listed under Shared, after Web Servers; Sub
		// nests one level deeper under it.
		assertEquals("Shared\n  Web Servers\n  Databases\n    Sub\nPrivate\nShared\nPrivate\n", names());
		// The child collection comes before the node and query members, which keep file order.
		assertEquals(List.of("Sub", "db01", "All Servers"), members("Databases"));
	}

	@Test
	public void addsMembers() throws Exception
	{
		assertEquals(0, runFile("AddCollMembersFromFile", "addcollmemsfromfile",
			"<collection name=\"Web Servers\" type=\"system\"><member name=\"db01\" type=\"node\"/></collection>").rc);
		assertEquals(List.of("web01", "web02", "db01"), members("Web Servers"));
	}

	@Test
	public void removesMembers() throws Exception
	{
		assertEquals(0, runFile("RemoveCollMembersFromFile", "removecollmemsfromfile",
			"<collection name=\"Web Servers\" type=\"system\"><member name=\"web01\" type=\"node\"/></collection>").rc);
		assertEquals(List.of("web02"), members("Web Servers"));
	}

	@Test
	public void modifiesMembers() throws Exception
	{
		assertEquals(0, runFile("ModifyCollMembersFromFile", "modifycollmemsfromfile", "<collection name=\"Web Servers\" "
			+ "type=\"system\"><member name=\"web02\" type=\"node\" hidden=\"true\" default-view=\"vseview\" "
			+ "display-status=\"3\"/></collection>").rc);
		String out = run("ListCollectionInXML", "listcollectioninxml.collname=Web Servers").out;
		// The listing writes attributes in its own order, not the input's, and this exact match
		// depends on that order and on the space before />.
		assertTrue(out.contains("<member name=\"web02\" display-status=\"3\" type=\"node\" default-view=\"vseview\" "
			+ "hidden=\"true\" />"), out);
	}

	@Test
	public void deletesACollectionButNoSystemOne() throws Exception
	{
		assertEquals(0, run("DeleteCollection", "delcollection.collname=Web Servers").rc);
		assertEquals("Shared\nPrivate\nShared\nPrivate\n", names());
		assertEquals("The collection Web Servers is not defined.\n",
			run("ListCollectionInXML", "listcollectioninxml.collname=Web Servers").err);

		// SysSharedLists does not appear in the names listing but is still refused as a system
		// collection.
		CommandRun run = run("DeleteCollection", "delcollection.collname=SysSharedLists");
		assertEquals(-1, run.rc);
		assertEquals("The collection SysSharedLists is a system collection: it cannot be deleted.\n", run.err);
	}

	@Test
	public void copiesACollectionIntoTheUsersOwnPrivateListsButNotSharedOrPrivate() throws Exception
	{
		assertEquals(0, run("CopyCollection", "copycollection.existcollname=Web Servers",
			"copycollection.newcollname=Web Copy", "copycollection.toparentname=Private").rc);
		assertEquals("Shared\n  Web Servers\nPrivate\n  Web Copy\nShared\nPrivate\n", names());
		assertEquals(List.of("web01", "web02"), members("Web Copy"));
		// The copy went only into root's Private branch; another user still sees the seed.
		assertEquals(SEEDED_NAMES, runAs("operator", "ListCollectionNames").out);

		// Copying a system collection itself is refused, with the advice to copy one of its
		// children.
		CommandRun run = run("CopyCollection", "copycollection.existcollname=Shared", "copycollection.newcollname=X",
			"copycollection.toparentname=Private");
		assertEquals("Error: the collection cannot be copied.\nThe Shared collection is a system collection.\n"
			+ "Copy one of the collections that the Shared collection holds.\n", run.err);
	}

	@Test
	public void movesAMemberWithinItsBranch() throws Exception
	{
		assertEquals(0, run("MoveCollectionMember", "movecollmember.existcollname=Web Servers",
			"movecollmember.mvfromparentcollname=Shared", "movecollmember.mvtoparentcollname=Private").rc);
		assertEquals("Shared\nPrivate\n  Web Servers\nShared\nPrivate\n", names());

		// With branchname evbranch, All Servers is refused with a wrong-type error naming event.
		CommandRun run = run("MoveCollectionMember", "movecollmember.existcollname=All Servers",
			"movecollmember.mvfromparentcollname=Shared", "movecollmember.mvtoparentcollname=Private",
			"movecollmember.branchname=evbranch");
		assertEquals(-1, run.rc);
		assertEquals("The collection or query All Servers is of the wrong type here (event).\n", run.err);
	}

	@Test
	public void addsAComboOfASystemCollectionAndAnEventQuery() throws Exception
	{
		assertEquals(0, run("AddComboCollection", "addcombocollection.combocollname=WebCrit",
			"addcombocollection.syscollname=Web Servers", "addcombocollection.evcollname=Critical Events",
			"addcombocollection.parentcollname=Shared").rc);
		String out = run("ListCollectionInXML", "listcollectioninxml.collname=WebCrit").out;
		assertTrue(out.contains("<collection name=\"WebCrit\" type=\"combo\" evcoll=\"Critical Events\" "
			+ "syscoll=\"Web Servers\" />"), out);

		// All Servers as the event part makes the combo fail with -1.
		assertEquals(-1, run("AddComboCollection", "addcombocollection.combocollname=Bad",
			"addcombocollection.syscollname=Web Servers", "addcombocollection.evcollname=All Servers",
			"addcombocollection.parentcollname=Shared").rc);
	}

	@Test
	public void refusesUnknownDuplicateAndAbsentMembersAndAPartialReorder() throws Exception
	{
		// %s takes the member name, so each case below differs only in it.
		String coll = "<collection name=\"Web Servers\" type=\"system\"><member name=\"%s\" type=\"node\"/></collection>";
		CommandRun run = runFile("AddCollMembersFromFile", "addcollmemsfromfile", String.format(coll, "nosuch"));
		assertEquals(-1, run.rc);
		assertTrue(run.err.contains("The node nosuch is not defined.\n"), run.err);

		// The entity decodes to x&y, and the message must show that name with its {0} placeholder
		// filled.
		run = runFile("AddCollMembersFromFile", "addcollmemsfromfile", String.format(coll, "x&amp;y"));
		assertEquals(-1, run.rc);
		assertTrue(run.err.contains("The name \"x&y\" is not valid.") && !run.err.contains("{0}"), run.err);

		run = runFile("AddCollMembersFromFile", "addcollmemsfromfile", String.format(coll, "web01"));
		assertEquals(-1, run.rc);
		assertEquals("Error: web01 is already a member of the collection Web Servers.\n", run.err);

		run = runFile("RemoveCollMembersFromFile", "removecollmemsfromfile", String.format(coll, "db01"));
		assertEquals(-1, run.rc);
		assertEquals("Error: db01 is not a member of the collection Web Servers.\n", run.err);

		// A reorder naming only web02 is refused and the order stays as seeded.
		run = runFile("ReorderCollMembersFromFile", "reordercollmemsfromfile", String.format(coll, "web02"));
		assertEquals(-1, run.rc);
		assertEquals("Error: a reorder of the collection Web Servers must list each of its members once.\n", run.err);
		assertEquals(List.of("web01", "web02"), members("Web Servers"));
	}

	@Test
	public void aMissingFileGivesErrorAndUsageAndAnInvalidOneAParseError() throws Exception
	{
		// The missing file is reported on stdout and the usage on stderr.
		CommandRun run = run("AddCollMembersFromFile", "addcollmemsfromfile.filespec=" + state.resolve("none.xml"));
		assertEquals(-1, run.rc);
		assertEquals("Error: the file cannot be opened.\n", run.out);
		assertTrue(run.err.startsWith("usage: mxcollection.AddCollMembersFromFile"), run.err);

		// This collection element has only a name, and the file is refused with a parse error that
		// gives line and column.
		run = runFile("AddCollMembersFromFile", "addcollmemsfromfile", "<collection name=\"Web Servers\"/>");
		assertEquals(-1, run.rc);
		assertTrue(run.err.startsWith("Error: the file is not a valid collection list (line 1, column"), run.err);
	}

	@Test
	public void aUserWithoutASessionGetsAnErrorAndChangesNothing() throws Exception
	{
		Path file = state.resolve("list.xml");
		Files.writeString(file, "<collection-list xmlns=\"http://www.vendor.example/simns5.0.0.0\"><collection "
			+ "name=\"Web Servers\" type=\"system\"><member name=\"web01\" type=\"node\"/></collection></collection-list>");
		// Each of these write jobs is run as nobody, who cannot get a session; every one must fail
		// with both messages and leave the state as seeded.
		String[][] jobs = {{"DeleteCollection", "delcollection.collname=Web Servers"},
			{"ModifyCollMembersFromFile", "modifycollmemsfromfile.filespec=" + file},
			{"RemoveCollMembersFromFile", "removecollmemsfromfile.filespec=" + file},
			{"ReorderCollMembersFromFile", "reordercollmemsfromfile.filespec=" + file}};
		for (String[] job : jobs)
		{
			CommandRun run = runAs("nobody", job[0], job[1]);
			assertEquals(-1, run.rc, job[0]);
			assertEquals("Error: unable to start a session for the user nobody.\n"
				+ "error: unable to start session for user nobody\n", run.err, job[0]);
		}
		assertEquals(SEEDED_NAMES, names());
		assertEquals(List.of("web01", "web02"), members("Web Servers"));
	}
}
