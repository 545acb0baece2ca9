/*
 * Tests the certificate commands end to end through CommandRun, each on a new state folder so the
 * seeded keystore starts the same every time. Assertions read mx.keystore in that folder directly
 * and check entries by alias and by the subject DN of their certificate. Commands that ask for
 * confirmation read the answer from the stdin string, so the y and n answers pick the branch.
 * Rights depend on the user name passed to runAs.
 */
package com.hp.mx.cli2.mxcert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mx.cli2.CommandRun;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class CertTest
{
	private static final String NEW = "mxcert.NewCertCommand";
	private static final String REMOVE = "mxcert.RemoveCertCommand";
	private static final String SYNC = "mxcert.SyncPublicCertCommand";
	private static final String UPGRADE = "mxcert.UpgradeCommand";
	/**
	 * The same refusal text is expected whether the server entry is named by its alias or by a
	 * common name.
	 */
	private static final String SERVER_CERT_REFUSED = "Error: the server certificate cannot be removed.\n";

	/**
	 * Reset before every test; keystore() and the synced PEM file resolve against it.
	 */
	private Path state;

	@BeforeEach
	public void freshState() throws Exception
	{
		state = CommandRun.freshState();
	}

	private KeyStore keystore() throws Exception
	{
		// Reopens the file on each call and lets KeyStore.getInstance detect the format, so a
		// check sees what the last command wrote; the upgrade test reads getType this way.
		return KeyStore.getInstance(state.resolve("mx.keystore").toFile(), "changeit".toCharArray());
	}

	private String subject(String alias) throws Exception
	{
		// getName returns the RFC 2253 form, joined by commas with no spaces, hence expected
		// values like CN=host.example.test,O=Example.
		return ((X509Certificate) keystore().getCertificate(alias)).getSubjectX500Principal().getName();
	}

	@Test
	public void newCertReplacesTheServerCertificateWhenAnsweredYes() throws Exception
	{
		// Each parameter's value after the first = is a whole RDN, so
		// mxcert.new.CN=CN=host.example.test supplies CN=host.example.test; the y answer lets it
		// replace the tomcat entry.
		assertEquals(0, CommandRun.runAs("root", "y\n", NEW, "mxcert.new.CN=CN=host.example.test", "mxcert.new.O=O=Example").rc);
		assertEquals("CN=host.example.test,O=Example", subject("tomcat"));
		assertTrue(keystore().isKeyEntry("tomcat"));

		// An n answer still returns 0, leaves the prompt as the last output and keeps the earlier
		// subject.
		CommandRun no = CommandRun.runAs("root", "n\n", NEW, "mxcert.new.CN=CN=other.example.test");
		assertEquals(0, no.rc);
		assertTrue(no.out.endsWith("Replace the server certificate? (y/n) "), no.out);
		assertEquals("CN=host.example.test,O=Example", subject("tomcat"));
	}

	@Test
	public void newCertWithoutAGoodDnFails() throws Exception
	{
		// With no DN part the error goes to stdout and the usage to stderr.
		CommandRun none = CommandRun.runAs("root", "", NEW);
		assertEquals(-1, none.rc);
		assertEquals("Error: give at least one part of the distinguished name (CN, OU, O, L, ST, C).\n", none.out);
		assertEquals("usage: mxcert.NewCertCommand\n", none.err);

		// An unknown attribute passes the argument check and fails only at creation, so only a
		// nonzero code is required.
		CommandRun bad = CommandRun.runAs("root", "y\n", NEW, "mxcert.new.CN=XX=bad");
		assertTrue(bad.rc != 0);
		assertEquals("Error: the certificate could not be created.\n", bad.err);
	}

	@Test
	public void makesTheWbemCertificateForADn() throws Exception
	{
		assertEquals(0, CommandRun.runAs("root", "", "mxcert.NewWBEMCertCommand", "mxcert.newWBEM.CN=CN=wbem.example.test",
			"mxcert.newWBEM.C=C=US").rc);
		assertEquals("CN=wbem.example.test,C=US", subject("wbem"));
	}

	@Test
	public void makesTheDefaultWbemCertificateAndSyncsItsPublicFile() throws Exception
	{
		CommandRun none = CommandRun.runAs("root", "", SYNC);
		assertEquals(1, none.rc);
		assertTrue(none.err.startsWith("Error: the WBEM public certificate could not be synchronized"), none.err);

		// The default WBEM certificate takes the same subject as the tomcat entry.
		assertEquals(0, CommandRun.runAs("root", "", "mxcert.NewWBEMCreateCertCommand").rc);
		assertEquals(subject("tomcat"), subject("wbem"));

		assertEquals(0, CommandRun.runAs("root", "", SYNC).rc);
		// Certificate.equals compares encoded forms, so the PEM file must hold exactly the
		// keystore's wbem certificate.
		try (InputStream in = Files.newInputStream(state.resolve("wbemcert.pem")))
		{
			assertEquals(keystore().getCertificate("wbem"), CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
	}

	@Test
	public void removesACertificateFoundByCnWhenAnsweredYes() throws Exception
	{
		// The entry is found by the common name db01.example.test but checked by its alias db01; n
		// keeps it.
		assertEquals(0, CommandRun.runAs("root", "n\n", REMOVE, "mxcert.remove.aliasOrCN=db01.example.test").rc);
		assertTrue(keystore().containsAlias("db01"));
		assertEquals(0, CommandRun.runAs("root", "y\n", REMOVE, "mxcert.remove.aliasOrCN=db01.example.test").rc);
		assertFalse(keystore().containsAlias("db01"));
	}

	@Test
	public void removeRefusesTheServerCertificateAndNeedsExactlyOneMatch() throws Exception
	{
		assertEquals(SERVER_CERT_REFUSED, CommandRun.runAs("root", "", REMOVE, "mxcert.remove.aliasOrCN=tomcat").err);
		assertEquals(SERVER_CERT_REFUSED, CommandRun.runAs("root", "y\n", REMOVE, "mxcert.remove.aliasOrCN=mgmt.example.test").err);

		// This common name is shared by web01 and web01-old, and each match is listed on a line
		// ending with its alias.
		CommandRun several = CommandRun.runAs("root", "y\n", REMOVE, "mxcert.remove.aliasOrCN=web01.example.test");
		assertEquals(-1, several.rc);
		assertTrue(several.err.startsWith("More than one certificate matches \"web01.example.test\".\n"), several.err);
		assertTrue(several.err.contains(", web01\n") && several.err.contains(", web01-old\n"), several.err);

		CommandRun none = CommandRun.runAs("root", "y\n", REMOVE, "mxcert.remove.aliasOrCN=nosuch");
		assertEquals(-1, none.rc);
		assertEquals("Error: no certificate has that alias or common name.\n", none.err);
		// None of the refusals above removed anything: the seeded four entries remain.
		assertEquals(4, keystore().size());
	}

	@Test
	public void setsTheRequireTrustedCertificatesSetting() throws Exception
	{
		String require = "mxcert.RequireTrustedCertsCommand";
		assertEquals(0, CommandRun.runAs("root", "", require, "mxcert.requireTrustedCerts.require=true").rc);
		// The value maybe is refused with 1; the accepted true then shows under
		// RequireTrustedCerts in the global settings listing.
		assertEquals(1, CommandRun.runAs("root", "", require, "mxcert.requireTrustedCerts.require=maybe").rc);
		assertEquals("RequireTrustedCerts = true\n", CommandRun.runAs("root", "", "mxglobalsettings.ListDetailedCommand",
			"mxglobalsettings.listDetailed.setting=RequireTrustedCerts").out);
	}

	@Test
	public void upgradeTurnsAJksKeystoreIntoPkcs12() throws Exception
	{
		// Run first so mx.keystore exists and its db01 certificate can be copied into the JKS
		// store built below.
		assertEquals(0, CommandRun.runAs("root", "", UPGRADE).rc);
		KeyStore jks = KeyStore.getInstance("JKS");
		// load(null, null) initialises an empty store before entries can be set.
		jks.load(null, null);
		jks.setCertificateEntry("old", keystore().getCertificate("db01"));
		try (OutputStream out = Files.newOutputStream(state.resolve("mx.keystore")))
		{
			jks.store(out, "changeit".toCharArray());
		}
		// Upgrading converts the JKS file to PKCS12 and keeps the alias old.
		assertEquals(0, CommandRun.runAs("root", "", UPGRADE).rc);
		assertEquals("PKCS12", keystore().getType());
		assertTrue(keystore().containsAlias("old"));

		Files.writeString(state.resolve("mx.keystore"), "not a keystore");
		assertEquals("Error: the keystore could not be upgraded.\n", CommandRun.runAs("root", "", UPGRADE).err);
	}

	@Test
	public void aUserWithoutFullRightsIsRefused() throws Exception
	{
		CommandRun run = CommandRun.runAs("operator", "y\n", REMOVE, "mxcert.remove.aliasOrCN=db01");
		assertEquals(-1, run.rc);
		assertEquals("Error: you need full rights to manage certificates.\n", run.err);
		// The refusal comes before the keystore file is ever written.
		assertFalse(Files.exists(state.resolve("mx.keystore")));
	}
}
