package com.telletro.showvideo.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 本地资源工具，另加靓号文字的样式
 */
public class TLiveLocalResourceUtil extends UyiLocalResourceUtil {

	public TLiveLocalResourceUtil(Context cxt) {
		super(cxt);
	}

	/**
	 * 靓号文字：加粗显示
	 */
	public void setPrettyCodeTextViewStyles(TextView textView, boolean isBold) {
		textView.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
	}
}
