// Part of the management server stand-in: its persistent state, one XML file (state.xml) in the
// folder that the system property mx.state names (default: .mxstate under mx.home).  A folder
// without it starts from the seed data file mxseed.xml (stubs/, on the class path).
package com.hp.mx.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class MxState
{
	public static File getFolder()
	{
		File folder = new File(System.getProperty("mx.state",
			new File(System.getProperty("mx.home", "."), ".mxstate").getPath()));
		folder.mkdirs();
		return folder;
	}

	public static Document load()
	{
		File file = new File(getFolder(), "state.xml");
		try
		{
			if (file.exists())
				return new SAXBuilder().build(file);
			return new SAXBuilder().build(MxState.class.getResourceAsStream("/mxseed.xml"));
		}
		catch (JDOMException | IOException e)
		{
			throw new IllegalStateException("cannot read the server state " + file, e);
		}
	}

	/** The named child of the state's root, created when missing. */
	public static Element section(Document state, String name)
	{
		Element section = state.getRootElement().getChild(name);
		if (section == null)
			state.getRootElement().addContent(section = new Element(name));
		return section;
	}

	public static void save(Document state)
	{
		File file = new File(getFolder(), "state.xml");
		try (OutputStream out = new FileOutputStream(file))
		{
			new XMLOutputter(Format.getPrettyFormat()).output(state, out);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot write the server state " + file, e);
		}
	}
}
