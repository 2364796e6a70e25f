/*
 * Stand-in for the IBM JDK's com.ibm.misc.BASE64Encoder, which no registry serves.
 * The work is done by the JDK's java.util.Base64.
 */
package com.ibm.misc;

import java.util.Base64;

public class BASE64Encoder {
	/**
	 * Base64 text in lines of 76 characters, each line ended by CR LF, the last one too.
	 */
	public String encodeBuffer(byte[] data) {
		return Base64.getMimeEncoder().encodeToString(data) + "\r\n";
	}
}
