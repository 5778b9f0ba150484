package com.telletro.showvideo.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

/**
 * Glide磁盘缓存文件名：key的SHA-256十六进制串，与Glide内部的SafeKeyGenerator（包内可见，不能直接使用）算法相同
 */
public class SafeKeyGenerator {

	public String getSafeKey(Key key) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
			key.updateDiskCacheKey(messageDigest);
			return Util.sha256BytesToHex(messageDigest.digest());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
}
