// Stand-in for the management server's MxXMLFileProcessingException.
package com.hp.mx.utilities.xml;

import com.hp.mx.exceptions.MxException;

public class MxXMLFileProcessingException extends MxException
{
	public MxXMLFileProcessingException(String message)
	{
		super(message);
	}

	public MxXMLFileProcessingException(String messageKey, String message)
	{
		super(messageKey, message);
	}
}
