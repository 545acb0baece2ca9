// Stand-in for the management server's MxFailedAuthenticationException.
package com.hp.mx.exceptions;

public class MxFailedAuthenticationException extends MxException
{
	public MxFailedAuthenticationException(String message)
	{
		super(message);
	}
}
