// Stand-in for the management server's help master index: merges the help index of each tool (a
// class path resource <index> of <entry term= href=/>) into one master index file, masterindex.xml,
// in the server stand-in's state folder: every entry, marked with its tool, sorted by term.
package com.hp.mx.portal.help;

import com.hp.mx.utilities.MxState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class MxMasterIndex
{
	private final List<Element> entries = new ArrayList<Element>();

	/** Reads the help index of each tool (tool elements of the state). */
	public void initialize(List tools) throws Exception
	{
		entries.clear();
		for (Object o : tools)
		{
			Element tool = (Element) o;
			String help = tool.getAttributeValue("help");
			InputStream in = help == null ? null : MxMasterIndex.class.getResourceAsStream(help);
			if (in == null)
				throw new FileNotFoundException("no help index " + help + " for the tool " + tool.getAttributeValue("name"));
			for (Object e : new SAXBuilder().build(in).getRootElement().getChildren("entry"))
				entries.add(((Element) ((Element) e).clone()).setAttribute("tool", tool.getAttributeValue("name")));
		}
	}

	public void createMasterIndexFiles() throws Exception
	{
		entries.sort(Comparator.comparing((Element e) -> e.getAttributeValue("term"), String.CASE_INSENSITIVE_ORDER));
		Element index = new Element("masterindex");
		for (Element e : entries)
			index.addContent((Element) e.clone());
		try (OutputStream out = new FileOutputStream(new File(MxState.getFolder(), "masterindex.xml")))
		{
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(index), out);
		}
	}
}
