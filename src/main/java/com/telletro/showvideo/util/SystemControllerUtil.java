package com.telletro.showvideo.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统软键盘的开关
 */
public class SystemControllerUtil {

	private static SystemControllerUtil mInstance;

	private InputMethodManager mInputMethodManager;

	private SystemControllerUtil(Context context) {
		mInputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static synchronized SystemControllerUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SystemControllerUtil(context);
		}
		return mInstance;
	}

	/**
	 * 打开软键盘（不需要view获得焦点）
	 */
	public void startKeybroad(View view) {
		mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 给获得焦点的输入框打开软键盘
	 */
	public void showKeybroad(View view) {
		mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 关闭软键盘
	 */
	public void shutdownKeybroad(View view) {
		mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
