/*
 * A HorizontalScrollView that keeps the touch stream from its parent while the finger moves mostly
 * sideways. Each event first asks the parent not to intercept. On every move it hands control back
 * if the gesture started less than 100 px from its left edge, or if total vertical travel since
 * the down exceeds total horizontal travel.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 在横向滑动时，通知父布局不拦截滑动事件
 * */
public class ChildHorizontalScrollView extends HorizontalScrollView
{
	public ChildHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public ChildHorizontalScrollView(Context context)
	{
		super(context);
	}
	private float xDistance;
	private float yDistance;
	private float xLast;
	private float yLast;
	private float mLeft;
	@Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {
	    	// Sent again on every event because a parent ViewGroup clears this flag when a new
	    	// down arrives.
	    	getParent().requestDisallowInterceptTouchEvent(true);
	        switch (ev.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            xDistance = yDistance = 0f;
	            xLast = ev.getX();
	            yLast = ev.getY();
	            mLeft = ev.getX();
	            break;
	        case MotionEvent.ACTION_MOVE:
	            final float curX = ev.getX();
	            final float curY = ev.getY();
	            // Sums of absolute steps, not net displacement. Example: down at x 300, then moves
	            // of 10 right and 4 down give 10 against 4, so the parent stays blocked; after a
	            // down at x 50, any move releases it.
	            xDistance += StrictMath.abs(curX - xLast);
	            yDistance += StrictMath.abs(curY - yLast);
	            xLast = curX;
	            yLast = curY;
	            if (mLeft<100 || xDistance < yDistance) {
	                getParent().requestDisallowInterceptTouchEvent(false);
	                return super.dispatchTouchEvent(ev);
	            }
	            else{
	            	getParent().requestDisallowInterceptTouchEvent(true);
	            }
	            break;
	        }
	        return super.dispatchTouchEvent(ev);
	}
}
