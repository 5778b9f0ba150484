package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling to an OnScrollChanged.
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollChanged {
		void onScroll(int l, int t, int oldl, int oldt);
	}

	private OnScrollChanged mOnScrollChanged;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
		mOnScrollChanged = onScrollChanged;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChanged != null) {
			mOnScrollChanged.onScroll(l, t, oldl, oldt);
		}
	}
}
