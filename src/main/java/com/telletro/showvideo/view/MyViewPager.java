package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that shows every touch to its DisPatchOnTouchListener before handling it.
 */
public class MyViewPager extends ViewPager {

	public interface DisPatchOnTouchListener {
		void dispatchTouchEvent(MotionEvent ev);
	}

	private DisPatchOnTouchListener mDisPatchOnTouchListener;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDisPatchOnTouchListener(DisPatchOnTouchListener listener) {
		mDisPatchOnTouchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mDisPatchOnTouchListener != null) {
			mDisPatchOnTouchListener.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
