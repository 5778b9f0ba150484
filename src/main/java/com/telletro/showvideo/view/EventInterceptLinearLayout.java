/*
 * Lets a horizontal swipe over this layout drive an attached ViewPager without clicking a child.
 * Every event goes to the pager first. The layout records where a press began, and if the finger
 * ends more than 10 pixels away sideways, children get a cancel instead of the release.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class EventInterceptLinearLayout extends LinearLayout{
	
	private int currentX;
	/**
	 * Holds the horizontal distance despite its name.
	 */
	private int diffY;
	private ViewPager mViewpager;
	
	public EventInterceptLinearLayout(Context context) {
		super(context);
	}

	public EventInterceptLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public EventInterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(mViewpager != null){
			mViewpager.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentX = (int) ev.getRawX();
			// Consuming DOWN keeps the rest of the gesture coming here. Children also get the
			// DOWN.
			super.dispatchTouchEvent(ev);
			return true;
		case MotionEvent.ACTION_UP:
			diffY = (int) Math.abs(currentX - ev.getRawX());		
			// Down at 200 and up at 215 gives 15, so children get ACTION_CANCEL and no click
			// fires; up at 205 gives 5 and the normal UP passes through.
			if(diffY> 10){
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;				
			}else{
				return super.dispatchTouchEvent(ev);
			}
		default:
			return super.dispatchTouchEvent(ev);
		}
	}
	
	public void setViewpager(ViewPager vp){
		this.mViewpager = vp;
	}

}
