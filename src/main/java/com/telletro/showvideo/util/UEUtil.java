package com.telletro.showvideo.util;

import com.telletro.showvideo.http.util.LogUtils;

/**
 * 调试日志（只在LogUtils.isDebug打开时输出）
 */
public class UEUtil {

	public static void showUELog(String tag, String log) {
		LogUtils.normal_E(tag, log);
	}
}
