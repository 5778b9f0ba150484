package com.aldalin.dlpaysdk.encryutil;

import com.aldalin.dlpaysdk.javabase64.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加解密（X.509 公钥，Base64 传入），按块处理任意长度的数据
 */
public class RSAUtil {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, data, publicKey);
	}

	public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, data, publicKey);
	}

	private static byte[] doFinal(int mode, byte[] data, String publicKey) throws Exception {
		Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKey)));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		int keyBytes = (((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
		// PKCS#1 v1.5 填充占11字节
		int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
