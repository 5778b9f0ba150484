package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that shows all its rows (for use inside a scrolling parent). A touch on empty grid
 * space goes to the OnTouchInvalidPositionListener.
 */
public class MyGridView extends GridView {

	public interface OnTouchInvalidPositionListener {
		/**
		 * @return whether the touch is consumed
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}

	private OnTouchInvalidPositionListener mTouchInvalidPosListener;
	private boolean mInvalidPositionEnabled;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener, boolean enabled) {
		mTouchInvalidPosListener = listener;
		mInvalidPositionEnabled = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mInvalidPositionEnabled && mTouchInvalidPosListener != null && isEnabled()) {
			int motionPosition = pointToPosition((int) event.getX(), (int) event.getY());
			if (motionPosition == INVALID_POSITION) {
				super.onTouchEvent(event);
				return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
			}
		}
		return super.onTouchEvent(event);
	}
}
