// Stand-in for the management server's MxXMLFileProcessingException: an XML file that cannot be
// read or does not hold what it should; the cause says why.
package com.hp.mx.utilities.xml;

import com.hp.mx.exceptions.MxException;

public class MxXMLFileProcessingException extends MxException
{
	public MxXMLFileProcessingException(String file, Throwable cause)
	{
		super("The file " + file + " cannot be processed.", cause);
	}
}
