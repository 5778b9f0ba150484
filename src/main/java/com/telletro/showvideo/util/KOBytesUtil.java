package com.telletro.showvideo.util;

/**
 * 字节流工具：读流成字节数组（CommonData.InputStreamToByte）的单例入口
 */
public class KOBytesUtil extends CommonData {

	private static KOBytesUtil mInstance;

	public static synchronized KOBytesUtil getInstance() {
		if (mInstance == null) {
			mInstance = new KOBytesUtil();
		}
		return mInstance;
	}
}
