package com.telletro.showvideo.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * Glide磁盘缓存中原图的key（地址加签名），与Glide内部的OriginalKey（包内可见，不能直接使用）算法相同
 */
public class OriginalKey implements Key {

	private final String id;

	private final Key signature;

	public OriginalKey(String id, Key signature) {
		this.id = id;
		this.signature = signature;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		OriginalKey that = (OriginalKey) o;
		return id.equals(that.id) && signature.equals(that.signature);
	}

	@Override
	public int hashCode() {
		return 31 * id.hashCode() + signature.hashCode();
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
		messageDigest.update(id.getBytes(STRING_CHARSET_NAME));
		signature.updateDiskCacheKey(messageDigest);
	}
}
