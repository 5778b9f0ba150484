/*
 * Maps one hex digit of either case to its value 0 to 15, and anything else to -1 so callers such
 * as hexString2ByteArray can reject it.
 */
package com.aldalin.dlpaysdk.encryutil;

public class ByteUtil {
	/**
	 * 将一个十六进制字符转换成字节
	 * 
	 * Convert method hexChar2Byte.
	 * 
	 * @param c
	 *            char
	 * 
	 * @return byte
	 */
	static public byte hexChar2Byte(char c) {
		byte b;

		if (c >= '0' && c <= '9')
			b = (byte) (c - '0');
		else if (c >= 'a' && c <= 'f')
			b = (byte) (c - 'a' + 10);
		else if (c >= 'A' && c <= 'F')
			b = (byte) (c - 'A' + 10);
		else
			b = -1; // error

		return b;
	}
}
