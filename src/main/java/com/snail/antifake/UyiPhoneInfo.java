package com.snail.antifake;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Build;

/**
 * 防作弊用的手机信息（随登录、支付等请求上报）：机型、系统，以及是否模拟器
 */
public class UyiPhoneInfo {

	public static String getPhoneinfo(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("brand", Build.BRAND);
			json.put("model", Build.MODEL);
			json.put("manufacturer", Build.MANUFACTURER);
			json.put("hardware", Build.HARDWARE);
			json.put("release", Build.VERSION.RELEASE);
			json.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
			json.put("emulator", isEmulator() ? "1" : "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 模拟器的系统特征
	 */
	public static boolean isEmulator() {
		return String.valueOf(Build.FINGERPRINT).startsWith("generic")
				|| String.valueOf(Build.FINGERPRINT).contains("emulator")
				|| String.valueOf(Build.MODEL).contains("google_sdk")
				|| String.valueOf(Build.MODEL).contains("Emulator")
				|| String.valueOf(Build.MODEL).contains("Android SDK built for")
				|| "goldfish".equals(Build.HARDWARE)
				|| "ranchu".equals(Build.HARDWARE)
				|| String.valueOf(Build.PRODUCT).contains("sdk");
	}
}
