// Stand-in for the SwiftPass MD5 helper (com.switfpass.pay.utils.MD5): a real MD5 digest of the
// UTF-8 bytes, as 32 lower-case hex digits.
package com.switfpass.pay.utils;

import java.security.MessageDigest;

public class MD5 {

	public static String md5s(String plainText) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
