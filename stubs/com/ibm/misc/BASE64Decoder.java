/*
 * Stand-in for the IBM JDK's com.ibm.misc.BASE64Decoder, which no registry serves.
 * The work is done by the JDK's java.util.Base64; line breaks are passed over.
 */
package com.ibm.misc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Decoder {
	public byte[] decodeBuffer(String text) {
		return Base64.getMimeDecoder().decode(text);
	}

	public byte[] decodeBuffer(InputStream in) throws IOException {
		return decodeBuffer(new String(in.readAllBytes(), StandardCharsets.US_ASCII));
	}
}
