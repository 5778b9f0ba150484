/*
 * Converts byte arrays to uppercase hex text and back, two characters per byte with the high
 * nibble first; decoding uses ByteUtil.hexChar2Byte and accepts either case.
 */
package com.aldalin.dlpaysdk.encryutil;

public class ByteArrayUtil {

	static public String hexChars = "0123456789ABCDEF";

	/**
	 * 字节数组转换成十六进制的字符串
	 * 
	 */
	static public String byteArray2HexString(byte[] b) {
		StringBuffer bresult = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			byte low = (byte) (b[i] & 0x0F);
			// Masking before the unsigned shift drops the sign bits: byte 0xF0 gives 240 >>> 4 =
			// 15, written as 'F'.
			byte high = (byte) ((b[i] & 0xF0) >>> 4);
			bresult.append(hexChars.charAt(high));
			bresult.append(hexChars.charAt(low));

		}
		return bresult.toString();
	}

	/**
	 * 十六进制的字符串转换成字节数组
	 * 
	 */
	static public byte[] hexString2ByteArray(String str) {
		if (str.length() % 2 != 0)
			return null;

		byte[] b = new byte[str.length() / 2];
		for (int i = 0; i < str.length() / 2; i++) {
			char chi = str.charAt(2 * i);
			char cli = str.charAt(2 * i + 1);
			byte bi = ByteUtil.hexChar2Byte(chi);
			byte bl = ByteUtil.hexChar2Byte(cli);
			if (bi < 0 || bl < 0)
				return null;

			// Example: "3c" gives (3 << 4) + 12 = 60; odd length or any non-hex digit returns
			// null, and an empty string gives an empty array.
			b[i] = (byte) ((bi << 4) + bl);

		}
		return b;
	}

}
