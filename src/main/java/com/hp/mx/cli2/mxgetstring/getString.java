package com.hp.mx.cli2.mxgetstring;

import com.hp.clif.ClifCommand;
import com.hp.clif.ClifSession;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.util.io.MessageWriter;
import com.hp.util.syntax.Parameters;

import java.io.BufferedReader;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class getString implements ClifCommand
{
	private MessageWriter outWriter;
	private MessageWriter errWriter;
	private BufferedReader inReader;
	private ResourceBundle rb;

    public int execute (ClifSession session)
	{
		outWriter = session.getStdOutWriter ();
		errWriter = session.getStdErrWriter ();
		inReader = session.getStdInReader();
		// Initialize the resource bundle
		MxResourceBean resourceBean = new MxResourceBean (
                                    session.getLocale(),
                                    "com.hp.mx.cli2.mxgetstring.resource.mxgetstring");
		rb = resourceBean.getBundle();
		Parameters parameters = session.getParameters ();

		// Retrieve the String ID parameter string
        String stringID = (String) parameters.get("mxgetstring.getString.stringID");
        String retString = "";
        try
        {
            // Try to retrieve the string from the resource file(s)
            retString = rb.getString(stringID);
        }
        catch (MissingResourceException ex)
        {
            // The resource wasn't found - so just send back an error message
            retString = rb.getString("error.res_not_found") + " " + stringID;
        }

        // Finally output the result...
        outWriter.println(retString);
        return 0;
	}
}
