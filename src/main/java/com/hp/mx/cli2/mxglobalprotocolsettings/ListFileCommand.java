/*
 * Writes the current global protocol settings document to standard output as XML, pretty-printed
 * with a two-space indent and the default namespace. The output encoding is the charset named by
 * the optional encoding parameter when Java recognizes it. If that parameter is absent, malformed
 * or unsupported, the session's ENCODING property is used instead, after
 * getXMLEncodingFromCLIFEncoding maps three Java-specific names to XML encoding names. The command
 * returns 0 on success and -1 if saving throws IOException, after printing the stack trace.
 */
package com.hp.mx.cli2.mxglobalprotocolsettings;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.hpsim5100.GlobalProtocolSettingsDocument;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ResourceBundle;

import org.apache.xmlbeans.XmlOptions;

public class ListFileCommand  implements ClifCommand
{

	public ListFileCommand()
	{
	}


	public int execute (ClifSession session)
	{
		BufferedOutputStream outStream = session.getStdOut();
		MessageWriter outWriter = session.getStdOutWriter ();
		MessageWriter errWriter = session.getStdErrWriter ();
		Parameters parameters = session.getParameters ();

		// Initialize the resource bundle
		MxResourceBean resourceBean = new MxResourceBean (
				session.getLocale (),
                "com.hp.mx.cli2.mxglobalprotocolsettings.resource." +
				"mxglobalprotocolsettings");
		ResourceBundle rb = resourceBean.getBundle ();


		GlobalProtocolSettingsDocument doc =
			new Utility(outWriter, errWriter, rb).getGlobalProtocolSettings();

		try
		{
			String encoding;

			try
			{
				String userEncoding =
					(String) parameters.get("mxglobalprotocolsettings.listFile.encodingname");

				// The null check is needed because Charset.forName rejects a null name with
				// IllegalArgumentException, which is not caught here.
				if (userEncoding != null)
				{
					Charset charset = Charset.forName(userEncoding);
					// Normalizes the user's spelling to the charset's display name, so an input of
					// "utf8" produces "UTF-8" in the XML declaration.
					encoding = charset.displayName();
				}
				else
					encoding = getXMLEncodingFromCLIFEncoding(session);
			}
			catch(UnsupportedCharsetException ex)
			{
				// Charset.forName throws UnsupportedCharsetException when a syntactically legal
				// name is unknown to the JVM, and IllegalCharsetNameException when the name itself
				// is malformed; both cases fall back to the session encoding.
				encoding = getXMLEncodingFromCLIFEncoding(session);
			}
			catch(IllegalCharsetNameException ex)
			{
				encoding = getXMLEncodingFromCLIFEncoding(session);
			}

			XmlOptions opts = new XmlOptions();
			opts.setCharacterEncoding(encoding);
			opts.setSavePrettyPrint();
			opts.setSavePrettyPrintIndent(2);
			opts.setUseDefaultNamespace();

			// The document is written as raw bytes to the byte stream rather than through the
			// character writer, so the bytes match the encoding declared in the XML header.
			doc.save(outStream, opts);
		}
		catch (IOException e)
		{
			// Don't think this can ever happen, but for completeness?
			e.printStackTrace();
			return -1;
		}

		return 0;
	}


	/**
	 * Maps the session's ENCODING property to a name suitable for XML: "Cp1252" becomes "UTF-8",
	 * "MS932" becomes "SJIS", "MS936" becomes "GB2312", and any other value is returned unchanged.
	 */
	private String getXMLEncodingFromCLIFEncoding(ClifSession session)
	{
		String encoding = (String) session.getProperty("ENCODING");

		// These are the 3 encodings we need to map from CLIF to XML.

		if(encoding.equals("Cp1252"))
			encoding = "UTF-8";
		else if(encoding.equals("MS932"))
			encoding = "SJIS";
		else if(encoding.equals("MS936"))
			encoding = "GB2312";

		return encoding;
	}

}
