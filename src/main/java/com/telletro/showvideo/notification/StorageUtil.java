package com.telletro.showvideo.notification;

import android.os.Environment;

/**
 * 存储卡状态
 */
public class StorageUtil {

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
