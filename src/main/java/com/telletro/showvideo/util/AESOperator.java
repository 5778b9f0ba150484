package com.telletro.showvideo.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * AES/CBC/PKCS5Padding加解密，密文用Base64传递（服务器下发的地址、聊天内容）。
 * 密钥按字节补0到16（超过16时到24或32）位，偏移量补0或截取到16位。
 */
public class AESOperator {

	private static final String CHARSET = "utf-8";

	private byte[] mKey;

	private byte[] mIv;

	public AESOperator(String key, String iv) {
		try {
			byte[] keyBytes = key.getBytes(CHARSET);
			int keyLength = keyBytes.length <= 16 ? 16 : (keyBytes.length <= 24 ? 24 : 32);
			mKey = Arrays.copyOf(keyBytes, keyLength);
			mIv = Arrays.copyOf(iv.getBytes(CHARSET), 16);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// 加密
	public String encrypt(String sSrc) throws Exception {
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
		byte[] encrypted = cipher.doFinal(sSrc.getBytes(CHARSET));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	// 解密
	public String decrypt(String sSrc) throws Exception {
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
		byte[] original = cipher.doFinal(Base64.decode(sSrc, Base64.DEFAULT));
		return new String(original, CHARSET);
	}

	private Cipher getCipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(mKey, "AES"), new IvParameterSpec(mIv));
		return cipher;
	}
}
