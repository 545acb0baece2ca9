// Stand-in for the management server's keystore: a real Java keystore file, mx.keystore (PKCS12,
// password changeit), in the server stand-in's state folder.  A new one starts from the state's
// keystore section (the server key and certificate under "tomcat", trusted certificates); keys are
// made with the JDK's keytool.  The WBEM server certificate is under "wbem"; synchCerts writes its
// public certificate to wbemcert.pem beside the keystore; upgradeQuake turns an older JKS keystore
// into PKCS12.  The require-trusted-certificates setting is the global setting RequireTrustedCerts.
package com.hp.mx.utilities;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.security.certificate.CertInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.jdom.Element;

public class MxKeystore
{
	private static final String SERVER = "tomcat";
	private static final String WBEM = "wbem";
	private static final String PASSWORD = "changeit";
	private static final KeyStore.ProtectionParameter PROTECTION = new KeyStore.PasswordProtection(PASSWORD.toCharArray());
	private static final MxKeystore keystore = new MxKeystore();

	public static MxKeystore getDefaultKeyStore()
	{
		return keystore;
	}

	public int createServerCert(String dn, boolean flag)
	{
		return createKey(SERVER, dn);
	}

	public int createWBEMServerCert(String dn)
	{
		return createKey(WBEM, dn);
	}

	/** The WBEM server certificate for the server certificate's DN. */
	public int createWBEMServerCert()
	{
		try
		{
			return createKey(WBEM, ((X509Certificate) load().getCertificate(SERVER)).getSubjectX500Principal().getName());
		}
		catch (Exception e)
		{
			return 1;
		}
	}

	/** The certificates whose alias or common name is aliasOrCN. */
	public Vector getListCN(String aliasOrCN, Locale locale)
	{
		Vector certs = new Vector();
		try
		{
			KeyStore store = load();
			for (String alias : Collections.list(store.aliases()))
			{
				X509Certificate cert = (X509Certificate) store.getCertificate(alias);
				String cn = cert.getSubjectX500Principal().getName();
				for (Rdn rdn : new LdapName(cn).getRdns())
					if (rdn.getType().equalsIgnoreCase("CN"))
						cn = rdn.getValue().toString();
				if (alias.equalsIgnoreCase(aliasOrCN) || cn.equalsIgnoreCase(aliasOrCN))
					certs.add(new CertInfo(alias, cn,
						DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(cert.getNotBefore())));
			}
		}
		catch (Exception e)
		{
			return null;
		}
		return certs;
	}

	public int deleteCert(String alias)
	{
		try
		{
			KeyStore store = load();
			if (!store.containsAlias(alias))
				return 1;
			store.deleteEntry(alias);
			return save(store);
		}
		catch (Exception e)
		{
			return 1;
		}
	}

	/** required: true or false. */
	public int setRequired(String required)
	{
		if (!"true".equalsIgnoreCase(required) && !"false".equalsIgnoreCase(required))
			return 1;
		GlobalSettings.setProperty("RequireTrustedCerts", required.toLowerCase());
		return 0;
	}

	/** Writes the WBEM server certificate's public certificate to wbemcert.pem. */
	public int synchCerts()
	{
		try
		{
			Certificate cert = load().getCertificate(WBEM);
			if (cert == null)
				return 1;
			String pem = "-----BEGIN CERTIFICATE-----\n"
				+ Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(cert.getEncoded())
				+ "\n-----END CERTIFICATE-----\n";
			Files.write(new File(MxState.getFolder(), "wbemcert.pem").toPath(), pem.getBytes(StandardCharsets.US_ASCII));
			return 0;
		}
		catch (Exception e)
		{
			return 1;
		}
	}

	/** Turns a keystore of the older JKS type into PKCS12, entries and all. */
	public int upgradeQuake()
	{
		try
		{
			KeyStore old = load();
			if (old.getType().equals("PKCS12"))
				return 0;
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(null, null);
			for (String alias : Collections.list(old.aliases()))
				copy(old, alias, store);
			return save(store);
		}
		catch (Exception e)
		{
			return 1;
		}
	}

	private static File file()
	{
		return new File(MxState.getFolder(), "mx.keystore");
	}

	/** The keystore, made from the state's keystore section when there is none yet. */
	private static KeyStore load() throws Exception
	{
		if (file().exists())
			return KeyStore.getInstance(file(), PASSWORD.toCharArray());
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		for (Object o : MxState.section(MxState.load(), "keystore").getChildren("entry"))
		{
			Element entry = (Element) o;
			Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(Base64.getMimeDecoder().decode(entry.getTextTrim())));
			String key = entry.getAttributeValue("key");
			if (key == null)
				store.setCertificateEntry(entry.getAttributeValue("alias"), cert);
			else
				store.setKeyEntry(entry.getAttributeValue("alias"), KeyFactory.getInstance(cert.getPublicKey().getAlgorithm())
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key))),
					PASSWORD.toCharArray(), new Certificate[] {cert});
		}
		save(store);
		return store;
	}

	private static int save(KeyStore store) throws Exception
	{
		try (OutputStream out = new FileOutputStream(file()))
		{
			store.store(out, PASSWORD.toCharArray());
		}
		return 0;
	}

	private static void copy(KeyStore from, String alias, KeyStore to) throws Exception
	{
		to.setEntry(alias, from.getEntry(alias, from.isKeyEntry(alias) ? PROTECTION : null), from.isKeyEntry(alias) ? PROTECTION : null);
	}

	/** A new key pair and self-signed certificate for dn under alias, made by keytool in a file of its own. */
	private static int createKey(String alias, String dn)
	{
		File made = new File(MxState.getFolder(), "new.keystore");
		try
		{
			made.delete();
			int rc = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-keystore", made.getPath(), "-storepass", PASSWORD, "-alias", alias, "-dname", dn, "-keyalg", "EC",
				"-validity", "3650").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
			if (rc != 0)
				return rc;
			KeyStore store = load();
			copy(KeyStore.getInstance(made, PASSWORD.toCharArray()), alias, store);
			return save(store);
		}
		catch (Exception e)
		{
			return 1;
		}
		finally
		{
			made.delete();
		}
	}
}
