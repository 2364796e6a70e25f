/*
 * Stand-in for the IBM JDK's com.ibm.crypto.fips.provider.RSAPublicKey, which no registry
 * serves: an RSA public key of the IBMJCEFIPS stand-in, wrapping the JDK's own key.
 */
package com.ibm.crypto.fips.provider;

import com.ibm.misc.BASE64Encoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public final class RSAPublicKey implements java.security.interfaces.RSAPublicKey {
	private final java.security.interfaces.RSAPublicKey key;

	RSAPublicKey(java.security.interfaces.RSAPublicKey key) {
		this.key = key;
	}

	public BigInteger getModulus() {
		return key.getModulus();
	}

	public BigInteger getPublicExponent() {
		return key.getPublicExponent();
	}

	public String getAlgorithm() {
		return key.getAlgorithm();
	}

	public String getFormat() {
		return key.getFormat();
	}

	public byte[] getEncoded() {
		return key.getEncoded();
	}

	/**
	 * Writes the X.509 encoding of this key to the file in the BASE64Encoder form.
	 */
	public void writeBASE64(String file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(new BASE64Encoder().encodeBuffer(getEncoded()).getBytes(StandardCharsets.US_ASCII));
		}
	}
}
