/*
 * ScrollView that takes the gesture from its parent: on touch-down it asks its ancestors not to
 * intercept, and it intercepts for itself once the finger has moved more than 5 pixels vertically.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义scrollview，按下时阻止父控件拦截事件，竖直滑动时拦截事件
 */
public class SelectCarScrollView extends ScrollView {
	public SelectCarScrollView(Context context) {
		super(context);
	}

	public SelectCarScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectCarScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private int down_Y = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			/* 获取手指按下的位置 */
			getParent().requestDisallowInterceptTouchEvent(true);
			// Raw screen Y is used, so the view's own scrolling does not change the measured
			// distance.
			down_Y = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int mmove_Y = (int) ev.getRawY();
			int press = Math.abs(down_Y - mmove_Y); // press为手指在竖直方向上下移动的距离
			// The threshold is in raw pixels and is not scaled for density; at 5 or less,
			// ScrollView's own decision applies.
			if (press > 5) {
				// 此处返回true，拦截滑动事件
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
