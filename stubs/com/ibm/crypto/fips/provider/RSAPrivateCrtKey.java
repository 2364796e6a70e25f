/*
 * Stand-in for the IBM JDK's com.ibm.crypto.fips.provider.RSAPrivateCrtKey, which no registry
 * serves: an RSA private key of the IBMJCEFIPS stand-in, wrapping the JDK's own key.
 */
package com.ibm.crypto.fips.provider;

import java.math.BigInteger;

public final class RSAPrivateCrtKey implements java.security.interfaces.RSAPrivateKey {
	private final java.security.interfaces.RSAPrivateCrtKey key;

	RSAPrivateCrtKey(java.security.interfaces.RSAPrivateCrtKey key) {
		this.key = key;
	}

	public BigInteger getModulus() {
		return key.getModulus();
	}

	public BigInteger getPrivateExponent() {
		return key.getPrivateExponent();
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
	 * The PKCS#8 encoding of this key.
	 */
	public byte[] encode() {
		return getEncoded();
	}
}
