// Stand-in for the management server's report manager: the report store in the "reports" section
// of the server stand-in's state (report categories, each offering node properties as columns;
// reports, each with its category, the query or node list it runs over and the columns it shows),
// filled from files of the same plain format (<reportList> or <categoryList>), and report runs over
// the systems a report selects, as XML (format 1), CSV (2) or HTML (4), to a writer or a file.
package com.hp.mx.core.reportmanager;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.tools.reporting.MxReportException;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.MxState;
import com.hp.mx.utilities.xml.MxXMLFileProcessingException;
import com.hp.util.io.MessageWriter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class MxReportManager
{
	private static final MxReportManager manager = new MxReportManager();
	private static final String NL = System.getProperty("line.separator");
	private static final XMLOutputter XML = new XMLOutputter(Format.getPrettyFormat().setLineSeparator(NL));

	public static MxReportManager getDefaultManager()
	{
		return manager;
	}

	private static Element store(Document state)
	{
		return MxState.section(state, "reports");
	}

	/** The definition of that kind (report, category) and name in the store, or null. */
	private static Element find(Element store, String kind, String name)
	{
		for (Object o : store.getChildren(kind))
			if (((Element) o).getAttributeValue("name").equals(name))
				return (Element) o;
		return null;
	}

	/** The names of every definition of that kind, in the store's order. */
	public List getNames(String kind)
	{
		List names = new ArrayList();
		for (Object o : store(MxState.load()).getChildren(kind))
			names.add(((Element) o).getAttributeValue("name"));
		return names;
	}

	/** The definition of that kind and name in the store; throws when there is none. */
	private static Element get(Element store, String kind, String name) throws MxException
	{
		Element definition = find(store, kind, name);
		if (definition == null)
			throw kind.equals("report") ? new MxUndefinedReportException(name) : new MxUndefinedCategoryException(name);
		return definition;
	}

	public MxReport getReportByName(String name) throws MxException
	{
		return new MxReport(get(store(MxState.load()), "report", name), null);
	}

	public boolean isReportInExistance(String name, Locale locale)
	{
		return find(store(MxState.load()), "report", name) != null;
	}

	/** The category of that name, or null. */
	public MxCategory getCategoryByName(String name)
	{
		Element category = find(store(MxState.load()), "category", name);
		return category == null ? null : new MxCategory(category, null);
	}

	/** A definition as the file format holds it. */
	public StringBuffer getContent(Element definition)
	{
		return new StringBuffer(XML.outputString(definition)).append(NL);
	}

	/**
	 * Adds the definitions of that kind (report, category) that file holds in a <kindList>;
	 * gives those that could not be added, each with the reason.
	 */
	public List add(String file, String kind) throws FileNotFoundException, MxXMLFileProcessingException
	{
		Element list;
		InputStream in = new FileInputStream(file);
		try (in)
		{
			list = new SAXBuilder().build(in).getRootElement();
		}
		catch (JDOMException | IOException e)
		{
			throw new MxXMLFileProcessingException(file, e);
		}
		if (!list.getName().equals(kind + "List"))
			throw new MxXMLFileProcessingException(file,
				new JDOMException("The file holds <" + list.getName() + ">, not <" + kind + "List>."));

		Document state = MxState.load();
		List failed = new ArrayList();
		for (Object o : list.getChildren(kind))
		{
			Element definition = (Element) ((Element) o).clone();
			try
			{
				check(store(state), definition);
				store(state).addContent(definition);
			}
			catch (MxException e)
			{
				failed.add(kind.equals("report") ? new MxReport(definition, e) : new MxCategory(definition, e));
			}
		}
		MxState.save(state);
		return failed;
	}

	/** Throws the reason why the definition cannot join the store. */
	private static void check(Element store, Element definition) throws MxException
	{
		boolean report = definition.getName().equals("report");
		String name = definition.getAttributeValue("name", "");
		if (name.trim().length() == 0)
			throw report ? new MxInvalidReportNameException("A report has no name.")
				: new MxInvalidCategoryNameException("A report category has no name.");
		if (find(store, definition.getName(), name) != null)
			throw report ? new MxDuplicateReportException(name) : new MxDuplicateCategoryException(name);
		if (!report)
			return;
		String categoryName = definition.getAttributeValue("category");
		Element category = get(store, "category", categoryName);
		for (Object column : definition.getChildren("column"))
			if (!columns(category).contains(((Element) column).getText()))
				throw new MxUndefinedItemException("The report category \"" + categoryName
					+ "\" has no column \"" + ((Element) column).getText() + "\".");
		new MxReport(definition, null).getSelectedNodes();
	}

	private static List columns(Element definition)
	{
		List columns = new ArrayList();
		for (Object column : definition.getChildren("column"))
			columns.add(((Element) column).getText());
		return columns;
	}

	/** Drops the definition of that kind and name; a category is kept while a report uses it. */
	public void delete(String kind, String name) throws MxException
	{
		Document state = MxState.load();
		Element definition = get(store(state), kind, name);
		if (kind.equals("category"))
			for (Object o : store(state).getChildren("report"))
				if (name.equals(((Element) o).getAttributeValue("category")))
					throw new MxInvalidCategoryOperationException("The report category \"" + name
						+ "\" is used by the report \"" + ((Element) o).getAttributeValue("name") + "\".");
		store(state).removeContent(definition);
		MxState.save(state);
	}

	/**
	 * A report to run: the named report, or one showing every column of the named category, over
	 * the system query (qType 0) or comma-separated node list (qType 30) given, with the event query given.
	 */
	public MxReport getReport(String kind, String name, String sysQueryOrNodes, int qType, String evQuery)
		throws MxException
	{
		Element definition = ((Element) get(store(MxState.load()), kind, name).clone()).setName("report");
		if (kind.equals("category"))
			definition.setAttribute("category", name);
		definition.removeAttribute("query");
		definition.removeAttribute("nodes");
		definition.removeAttribute("eventQuery");
		definition.setAttribute(qType == 30 ? "nodes" : "query", sysQueryOrNodes);
		if (evQuery != null)
			definition.setAttribute("eventQuery", evQuery);
		return new MxReport(definition, null);
	}

	public void runReport(MxReport report, int format, MxUser user, Locale locale, TimeZone timeZone,
		String order, String asc, MessageWriter writer) throws MxException
	{
		writer.println(render(report, format));
		writer.flush();
	}

	public void runReport(MxReport report, int format, MxUser user, Locale locale, TimeZone timeZone,
		String order, String asc, String outputFile) throws MxException
	{
		String text = render(report, format);
		try
		{
			Files.writeString(Paths.get(outputFile), text + NL);
		}
		catch (IOException e)
		{
			throw new MxReportException("The report cannot be written to " + outputFile + ": " + e);
		}
	}

	/** The report's columns for each system it selects, in the format asked for. */
	private static String render(MxReport report, int format) throws MxException
	{
		Element definition = report.getDefinition();
		List<String> columns = columns(definition);
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(columns.toArray(new String[0]));
		for (MxNode node : report.getSelectedNodes())
		{
			String[] row = new String[columns.size()];
			for (int i = 0; i < row.length; i++)
				row[i] = node.getProperty(columns.get(i)) == null ? "" : node.getProperty(columns.get(i));
			rows.add(row);
		}

		StringBuilder text = new StringBuilder();
		Element table = new Element("table").setAttribute("border", "1");
		Element xml = (Element) definition.clone();
		xml.removeChildren("column");
		for (int r = 0; r < rows.size(); r++)
		{
			Element tr = new Element("tr");
			Element system = new Element("system");
			text.append(r == 0 ? "" : NL);
			for (int i = 0; i < columns.size(); i++)
			{
				String cell = rows.get(r)[i];
				text.append(i == 0 ? "" : ",").append(cell.matches("[^\",\r\n]*") ? cell
					: "\"" + cell.replace("\"", "\"\"") + "\"");
				tr.addContent(new Element(r == 0 ? "th" : "td").setText(cell));
				system.addContent(new Element("value").setAttribute("column", columns.get(i)).setText(cell));
			}
			table.addContent(tr);
			if (r > 0)
				xml.addContent(system);
		}
		if (format == 2)
			return text.toString();
		if (format == 1)
			return XML.outputString(new Document(xml)).trim();
		if (format == 4)
			return XML.outputString(new Element("html")
				.addContent(new Element("head").addContent(new Element("title").setText(report.getNameString())))
				.addContent(new Element("body").addContent(new Element("h1").setText(report.getNameString()))
					.addContent(table)));
		throw new MxReportException("The report output format " + format + " is not one of XML, CSV or HTML.");
	}
}
