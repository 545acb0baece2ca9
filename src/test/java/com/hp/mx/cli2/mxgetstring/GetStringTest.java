/*
 * Checks that mxgetstring.getString prints the string for a known key and, for an unknown key, the
 * not-found text followed by that key, with 0 both times.
 */
package com.hp.mx.cli2.mxgetstring;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.mx.cli2.CommandRun;

import org.junit.jupiter.api.Test;

public class GetStringTest
{
	@Test
	public void printsTheStringOrTheNotFoundTextWithTheKey() throws Exception
	{
		CommandRun found = CommandRun.run("", "mxgetstring.getString", "mxgetstring.getString.stringID=error.res_not_found");
		assertEquals(0, found.rc);
		// The not-found key's own text, trimmed, with no key appended.
		assertEquals("Error: no string is defined for the key", found.out.trim());

		CommandRun missing = CommandRun.run("", "mxgetstring.getString", "mxgetstring.getString.stringID=no.such.key");
		assertEquals(0, missing.rc);
		assertEquals("Error: no string is defined for the key no.such.key", missing.out.trim());
	}
}
