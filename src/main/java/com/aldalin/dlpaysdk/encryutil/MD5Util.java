/*
 * Computes MD5 digests of strings, either as raw bytes or as lowercase hex built by toHexString,
 * which turns each byte into two characters from HEX_DIGITS.
 */
package com.aldalin.dlpaysdk.encryutil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Example: byte 0xAB (-85) gives (b & 0xf0) >>> 4 = 10 and b & 0x0f = 11, so "ab"; a
			// 16-byte MD5 digest becomes 32 characters.
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	public static String MD5String(String source) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Hashing the UTF-8 bytes makes the hex result the same on every platform for the same
			// text.
			md.update(source.getBytes(Charset.forName("UTF-8")));
			byte[] bytes = md.digest();
			return toHexString(bytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return source;
		}

	}

	public static byte[] MD5Bytes(String source) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source.getBytes());
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

}
