/*
 * Stand-in for the IBM JDK's com.ibm.security.pkcs8.PrivateKeyInfo, which no registry serves:
 * a PKCS#8 private key encoding and the algorithm named in it.
 */
package com.ibm.security.pkcs8;

import java.io.IOException;
import java.math.BigInteger;

public class PrivateKeyInfo {
	private static final String RSA_OID = "1.2.840.113549.1.1.1";

	private final byte[] encoded;
	private final String algorithm;

	/**
	 * @param encoded PKCS#8: SEQUENCE { INTEGER version, SEQUENCE { OID algorithm, ... }, OCTET STRING key }
	 */
	public PrivateKeyInfo(byte[] encoded) throws IOException {
		this.encoded = encoded.clone();
		int[] pos = { 0 };
		enter(encoded, pos, 0x30);
		int version = enter(encoded, pos, 0x02);
		pos[0] += version;
		enter(encoded, pos, 0x30);
		int len = enter(encoded, pos, 0x06);
		String oid = oid(encoded, pos[0], len);
		this.algorithm = RSA_OID.equals(oid) ? "RSA" : oid;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	byte[] getEncoded() {
		return encoded.clone();
	}

	/** Reads the DER tag and length at pos, leaves pos at the contents and returns their length. */
	private static int enter(byte[] der, int[] pos, int tag) throws IOException {
		if (pos[0] + 2 > der.length || (der[pos[0]] & 0xff) != tag || (der[pos[0] + 1] & 0xff) == 0x80)
			throw new IOException("not a PKCS#8 private key");
		int len = der[pos[0] + 1] & 0xff;
		pos[0] += 2;
		if (len > 0x80) {
			int n = len - 0x80;
			if (n > 3 || pos[0] + n > der.length)
				throw new IOException("not a PKCS#8 private key");
			len = 0;
			for (int i = 0; i < n; i++)
				len = (len << 8) | (der[pos[0]++] & 0xff);
		}
		if (pos[0] + len > der.length)
			throw new IOException("not a PKCS#8 private key");
		return len;
	}

	private static String oid(byte[] der, int off, int len) {
		StringBuilder sb = new StringBuilder();
		BigInteger value = BigInteger.ZERO;
		for (int i = off; i < off + len; i++) {
			value = value.shiftLeft(7).or(BigInteger.valueOf(der[i] & 0x7f));
			if ((der[i] & 0x80) == 0) {
				if (sb.length() == 0) {
					int first = Math.min(value.intValue() / 40, 2);
					sb.append(first).append('.').append(value.subtract(BigInteger.valueOf(first * 40)));
				} else {
					sb.append('.').append(value);
				}
				value = BigInteger.ZERO;
			}
		}
		return sb.toString();
	}
}
