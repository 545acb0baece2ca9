/*
 * Runs the secure-password commands end to end through CommandRun: a password is encoded into a
 * token, the token is decoded back, and one token or all of them are removed. Each test starts
 * from CommandRun.freshState(), so tokens from one test are not seen by the next.
 */
package com.hp.mx.cli2.mxsecurepassword;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.mx.cli2.CommandRun;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class SecurePasswordTest
{
	@BeforeEach
	public void freshState() throws Exception
	{
		CommandRun.freshState();
	}

	private static String encode(String password) throws Exception
	{
		// The output is trimmed so the printed token can be passed straight on as a parameter
		// value.
		return CommandRun.runAs("root", "", "mxsecurepassword.encodePasswordCommand",
			"mxsecurepassword.encodePassword.password=" + password).out.trim();
	}

	private static CommandRun decode(String token) throws Exception
	{
		return CommandRun.runAs("root", "", "mxsecurepassword.decodePasswordCommand",
			"mxsecurepassword.decodePassword.encryptedPassword=" + token);
	}

	/**
	 * Only the return code is kept, and the user is a parameter, so refusal can be tested for a
	 * user other than root.
	 */
	private static int remove(String user, String token) throws Exception
	{
		return CommandRun.runAs(user, "", "mxsecurepassword.removePasswordCommand",
			"mxsecurepassword.removePassword.encryptedPassword=" + token).rc;
	}

	@Test
	public void encodeGivesATokenThatDecodesToThePassword() throws Exception
	{
		CommandRun run = decode(encode("s3cret"));
		assertEquals(0, run.rc);
		assertEquals("s3cret\n", run.out);
	}

	@Test
	public void aPasswordHoldingAnEqualsSignStaysAString() throws Exception
	{
		// The launcher splits an argument only at its first '=', and this parameter does not match
		// its name=value pattern, so "ab=cd" reaches the command whole as a string.
		assertEquals("ab=cd\n", decode(encode("ab=cd")).out);
	}

	@Test
	public void removeDropsOneTokenOrAll() throws Exception
	{
		String one = encode("one");
		String two = encode("two");
		String three = encode("three");
		assertEquals(0, remove("root", one));
		CommandRun gone = decode(one);
		// A removed token fails to decode with return code -1, while the other tokens still
		// decode.
		assertEquals(-1, gone.rc);
		assertEquals("remote exception\n", gone.err);
		assertEquals("two\n", decode(two).out);

		// The value "all" removes every stored token at once.
		assertEquals(0, remove("root", "all"));
		assertEquals(-1, decode(two).rc);
		assertEquals(-1, decode(three).rc);
	}

	@Test
	public void aUserWithoutFullRightsIsRefused() throws Exception
	{
		String token = encode("kept");
		// The refused removal returns -1 and leaves the token decodable.
		assertEquals(-1, remove("operator", "all"));
		assertEquals("kept\n", decode(token).out);
	}
}
