/*
 * Builds the hex one byte at a time: each byte is masked to 0..255 and padded to two digits, so -1
 * becomes ff and the result is always 32 characters.
 */
package com.brinevik.mbank.util.security;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes, as lower-case hex.
 */
public class DigestUtil {

	public static String digest(String value) throws Exception {
		byte[] hash = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
		StringBuilder builder = new StringBuilder();
		for (byte b : hash) {
			builder.append(String.format("%02x", b & 0xff));
		}
		return builder.toString();
	}
}
