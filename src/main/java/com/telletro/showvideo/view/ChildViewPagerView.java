/*
 * A ViewPager with the same touch rule as ChildHorizontalScrollView. It blocks parent interception
 * on each event, and during a move it lifts the block if the gesture began under 100 px from the
 * left or vertical travel has grown larger than horizontal. Every event is still passed on to
 * ViewPager's own handling.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 在横向滑动时，通知父布局不拦截滑动事件
 * */
public class ChildViewPagerView extends ViewPager
{
	public ChildViewPagerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public ChildViewPagerView(Context context)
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
	    	getParent().requestDisallowInterceptTouchEvent(true);
	        switch (ev.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            xDistance = yDistance = 0f;
	            xLast = ev.getX();
	            yLast = ev.getY();
	            // Only the down position decides the left-edge case, so a swipe that starts at x
	            // 80 never blocks the parent, however far it travels.
	            mLeft = ev.getX();
	            break;
	        case MotionEvent.ACTION_MOVE:
	            final float curX = ev.getX();
	            final float curY = ev.getY();
	            xDistance += StrictMath.abs(curX - xLast);
	            yDistance += StrictMath.abs(curY - yLast);
	            xLast = curX;
	            yLast = curY;
	            // Ties keep the block: with 20 px sideways and 20 px vertical the parent stays
	            // blocked, while with 20 and 21 it is released.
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
