/*
 * Generates RSA key pairs into a temporary folder as name.pub and name.pri, loads them back
 * through SSOService.initialize with the private key password, and checks signing, encryption,
 * digesting and changing that password. JUnit runs keys() before each test, and the
 * TemporaryFolder rule gives each test an empty folder, so every test starts with a fresh 512-bit
 * svc pair under password pw.
 */
package com.briteria.sso.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.interfaces.RSAKey;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecurityToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String dir;
	private SSOService svc;

	@Before
	public void keys() throws Exception {
		dir = tmp.getRoot().getPath();
		// The last argument is the key size as text; without it generateKeyPair makes 2048-bit
		// keys, as generatedKeyPairsAreReadBack asserts.
		assertTrue(SecurityTool.generateKeyPair("svc", "pw", dir, "512"));
		svc = load("svc", "pw");
	}

	private SSOService load(String name, String password) throws Exception {
		SSOService service = new SSOService(name);
		try (InputStream pub = new FileInputStream(new File(dir, name + ".pub"));
				InputStream pri = new FileInputStream(new File(dir, name + ".pri"))) {
			service.initialize(password, pub, pri);
		}
		return service;
	}

	private static void assertRefused(SSOService service, String name) {
		try {
			// Gives an empty public key stream, a null password and a null private key stream; any
			// PKIException counts as a refusal, and otherwise fail reports the case by its name.
			service.initialize(null, new ByteArrayInputStream(new byte[0]), null);
			fail(name);
		} catch (PKIException expected) {
		}
	}

	@Test
	public void generatedKeyPairsAreReadBack() throws Exception {
		assertTrue(SecurityTool.generateKeyPair("big", "pw", dir));
		SSOService big = load("big", "pw");
		assertEquals(2048, ((RSAKey) big.getPublicKey()).getModulus().bitLength());
		assertTrue(SecurityTool.verify(big.getPublicKey(), "m", SecurityTool.sign(big.getPrivateKey(), "m")));
		assertEquals(512, ((RSAKey) svc.getPublicKey()).getModulus().bitLength());
		assertTrue(SecurityTool.verify(svc.getPublicKey(), "m", SecurityTool.sign(svc.getPrivateKey(), "m")));
	}

	@Test
	public void wrongPasswordOrNoNameIsRefused() throws Exception {
		try {
			load("svc", "wrong");
			fail("wrong password");
		} catch (PKIException expected) {
		}
		assertRefused(new SSOService(""), "no service name");
		assertRefused(new SSOService("svc"), "no public key in the stream");
	}

	@Test
	public void signThenVerify() throws Exception {
		String sign = SecurityTool.sign(svc.getPrivateKey(), "ssoAuth");
		assertTrue(SecurityTool.verify(svc.getPublicKey(), "ssoAuth", sign));
		assertFalse(SecurityTool.verify(svc.getPublicKey(), "ssoAuth!", sign));
	}

	@Test
	public void encryptThenDecryptOverSeveralBlocks() throws Exception {
		StringBuilder text = new StringBuilder();
		// The twenty pieces password0 to password19 make 190 characters, more than the 64 bytes of
		// one block of a 512-bit key, so encrypt and decrypt must handle several blocks.
		for (int i = 0; i < 20; i++)
			text.append("password").append(i);
		String cipher = SecurityTool.encrypt(svc.getPublicKey(), text.toString());
		assertEquals(text.toString(), SecurityTool.decrypt(svc.getPrivateKey(), cipher));
	}

	@Test
	public void sha1DigestInBase64() throws Exception {
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", SecurityTool.getMessageDigestBySHA1("abc"));
	}

	@Test
	public void updatedPasswordReplacesTheOldOne() throws Exception {
		assertTrue(SecurityTool.updatePrivateKeyPasswd("svc", "pw", "new", dir));
		// The key bytes must be unchanged under the new password and the old password must now
		// fail, so the .pri file is rewritten in place.
		assertArrayEquals(svc.getPrivateKey().getEncoded(), load("svc", "new").getPrivateKey().getEncoded());
		try {
			load("svc", "pw");
			fail("old password");
		} catch (PKIException expected) {
		}
	}
}
