/*
 * Prints each global protocol setting as one localized line. execute fetches the settings document
 * through Utility, then walks the direct children of the root settings element in document order
 * and passes each to listElement. listElement reads the node's "value" attribute, translates that
 * value through the resource bundle when a matching key exists, and formats it with a localized
 * label for the node name. The rb and outWriter fields are assigned in execute and read by
 * listElement, so execute must run first.
 */
package com.hp.mx.cli2.mxglobalprotocolsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.hpsim5100.GlobalProtocolSettingsDocument;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class ListDetailedCommand implements ClifCommand
{
	private MessageWriter outWriter;
	private MessageWriter errWriter;
	private ResourceBundle rb;
	
	public int execute (ClifSession session)
	{
		outWriter = session.getStdOutWriter ();
		errWriter = session.getStdErrWriter ();

		// Initialize the resource bundle
		MxResourceBean resourceBean = new MxResourceBean (
				session.getLocale (),
                "com.hp.mx.cli2.mxglobalprotocolsettings.resource." +
				"mxglobalprotocolsettings");
		rb = resourceBean.getBundle ();
		
		
		GlobalProtocolSettingsDocument doc = 
			new Utility(outWriter, errWriter, rb).getGlobalProtocolSettings();
		
		GlobalProtocolSettingsDocument.GlobalProtocolSettings gps = doc.getGlobalProtocolSettings();
		Node gpsNode = gps.getDomNode();
		
		// Each child node is visited in turn; getNextSibling returns null after the last one,
		// which ends the loop.
		for (Node element = gpsNode.getFirstChild();
		element != null;
		element = element.getNextSibling())
		{
		listElement(element);
		}

		return 0;
	}
	
	
	private void listElement(Node element)
	{
		Attr valueAttr = (Attr) element.getAttributes().getNamedItem("value");
		String value = valueAttr.getValue();
		try
		{
			// The attribute value doubles as a bundle key, so a value with a translation is shown
			// localized and any other value is printed exactly as stored.
			value = rb.getString(value);
		}
		catch (MissingResourceException e)
		{
			// Doesn't need resource, ignore.
		}
		// The pattern receives the localized node name as {0} and the value as {1}. Unlike the
		// value, these two lookups have no fallback, so a missing key lets
		// MissingResourceException escape execute.
		outWriter.println(MessageFormat.format(rb.getString("output.oneAttribute"),
												rb.getString(element.getNodeName()),
												value));
	}
}
