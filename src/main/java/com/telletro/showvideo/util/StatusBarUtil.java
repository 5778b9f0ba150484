package com.telletro.showvideo.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {

	/**
	 * 设置状态栏颜色
	 * @param color 颜色的资源id或者颜色值
	 * @param isDarkFont 状态栏文字和图标是否用深色（白天模式）
	 */
	public static void setStatusBar(Activity activity, int color, boolean isDarkFont) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getColor(activity, color));
		View decorView = window.getDecorView();
		int visibility = decorView.getSystemUiVisibility();
		if (isDarkFont) {
			visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decorView.setSystemUiVisibility(visibility);
	}

	/**
	 * 全透明状态栏，内容延伸到状态栏下面
	 */
	public static void transparencyBar(Activity activity) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	// 资源id取出颜色，不是资源id时就是颜色值
	private static int getColor(Activity activity, int color) {
		try {
			return activity.getResources().getColor(color);
		} catch (Resources.NotFoundException e) {
			return color;
		}
	}
}
