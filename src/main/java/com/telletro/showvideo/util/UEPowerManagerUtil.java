package com.telletro.showvideo.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕常亮的开关（观看直播、视频时不锁屏）
 */
public class UEPowerManagerUtil {

	private Activity mActivity;

	public UEPowerManagerUtil(Activity activity) {
		mActivity = activity;
	}

	public void keepScreenOn() {
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void keepScreenOff() {
		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
