package com.telletro.showvideo.util;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 本地信息：设备号、渠道号、本地保存的基础信息和资源路径
 */
public class LocalInformation {

	//sd卡根目录
	public static final String SDPATH = Environment.getExternalStorageDirectory().getPath();

	//资源文件的保存地址
	public static final String KEY_RESOURCE_PATH = SDPATH + "/showvideo/resource/";

	//android 11以上资源文件的保存地址
	public static final String KEY_RESOURCE_ANDROID11_PATH = SDPATH + "/Android/data/com.telletro.onevideo.activity/files/resource/";

	//渠道号在manifest中的名称
	private static final String KEY_CHANNEL = "UMENG_CHANNEL";

	private static final String KEY_UDID = "key_udid";

	private static String mUdid;

	private static String mChannelId;

	/**
	 * 设备号：第一次取ANDROID_ID（取不到时生成一个），保存到本地后一直使用同一个
	 */
	public static String getUdid(Context context) {
		if (TextUtils.isEmpty(mUdid)) {
			mUdid = getSP(context, "local_baseinfo", KEY_UDID, "");
			if (TextUtils.isEmpty(mUdid)) {
				String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (TextUtils.isEmpty(androidId)) {
					androidId = UUID.randomUUID().toString().replace("-", "");
				}
				mUdid = setSP(context, "local_baseinfo", KEY_UDID, androidId);
			}
		}
		return mUdid;
	}

	/**
	 * 渠道号：manifest中application的meta-data
	 */
	public static String getChannelId(Context context) {
		if (mChannelId == null) {
			String channel = "";
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (info.metaData != null && info.metaData.get(KEY_CHANNEL) != null) {
					channel = String.valueOf(info.metaData.get(KEY_CHANNEL));
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			mChannelId = channel;
		}
		return mChannelId;
	}

	/**
	 * 保存到本地，返回保存的值
	 */
	public static String setSP(Context context, String fileName, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
		return value;
	}

	public static String getSP(Context context, String fileName, String key, String defValue) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}
}
