/*
 * Stand-in for the IBM JDK's com.ibm.security.pkcs8.EncryptedPrivateKeyInfo, which no registry
 * serves: a PKCS#8 private key encrypted with a password. The work is done by the JDK's
 * javax.crypto.EncryptedPrivateKeyInfo and SunJCE's PBEWithSHA1AndDESede, that is PKCS#12
 * password-based encryption with SHA-1 and three-key triple DES.
 */
package com.ibm.security.pkcs8;

import com.ibm.misc.BASE64Decoder;
import com.ibm.misc.BASE64Encoder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class EncryptedPrivateKeyInfo {
	private static final String PBE = "PBEWithSHA1AndDESede";
	private static final int ITERATIONS = 2048;

	private final javax.crypto.EncryptedPrivateKeyInfo info;

	public EncryptedPrivateKeyInfo(byte[] der) throws IOException {
		info = new javax.crypto.EncryptedPrivateKeyInfo(der);
	}

	/**
	 * @param base64 true: the file holds the BASE64Encoder form, false: the DER bytes
	 */
	public EncryptedPrivateKeyInfo(String file, boolean base64) throws IOException {
		this(read(file, base64));
	}

	public EncryptedPrivateKeyInfo(char[] password, PrivateKeyInfo keyInfo, String digest, String cipher)
			throws GeneralSecurityException, IOException {
		if (!"SHA".equals(digest) || !"3KeyTripleDES".equals(cipher))
			throw new NoSuchAlgorithmException(digest + " with " + cipher);
		byte[] salt = new byte[20];
		new SecureRandom().nextBytes(salt);
		Cipher c = Cipher.getInstance(PBE, "SunJCE");
		c.init(Cipher.ENCRYPT_MODE, key(password), new PBEParameterSpec(salt, ITERATIONS));
		info = new javax.crypto.EncryptedPrivateKeyInfo(c.getParameters(), c.doFinal(keyInfo.getEncoded()));
	}

	/**
	 * @return the PKCS#8 encoding of the key; fails on a wrong password
	 */
	public byte[] decrypt(char[] password) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance(PBE, "SunJCE");
		c.init(Cipher.DECRYPT_MODE, key(password), info.getAlgParameters());
		return info.getKeySpec(c).getEncoded();
	}

	/**
	 * @param base64 true: writes the BASE64Encoder form, false: the DER bytes
	 */
	public void write(String file, boolean base64) throws IOException {
		byte[] der = info.getEncoded();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(base64 ? new BASE64Encoder().encodeBuffer(der).getBytes(StandardCharsets.US_ASCII) : der);
		}
	}

	private static SecretKey key(char[] password) throws GeneralSecurityException {
		return SecretKeyFactory.getInstance(PBE, "SunJCE").generateSecret(new PBEKeySpec(password));
	}

	private static byte[] read(String file, boolean base64) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return base64 ? new BASE64Decoder().decodeBuffer(in) : in.readAllBytes();
		}
	}
}
