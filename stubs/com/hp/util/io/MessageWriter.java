// Stand-in for the command framework's message writer: a PrintWriter over one of the session's streams.
package com.hp.util.io;

import java.io.OutputStream;
import java.io.PrintWriter;

public class MessageWriter extends PrintWriter
{
	public MessageWriter(OutputStream out)
	{
		super(out, true);
	}
}
