/*
 * Counts touches and icon displays for the chat room screen under two balloon states.
 * dispatchTouchEvent counts each ACTION_DOWN before normal dispatch, while statisticsCCount and
 * statisticsDCount are called from outside to count displays. The state setters decide which
 * counters move, getA to getD return the counts as strings, and clear resets only the counters.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 聊天室页面根布局, 需拦截聊天室页面的onTouch事件, 统计Ucoin等区域区域点击次数 通过其他方法统计Ucoin等区域的展示次数
 * 
 */
public class StatisticsView extends LinearLayout {
	int floatClickCount;// Ucoin等非呼叫气球状态下点击量
	int callClickCount;// Ucoin等呼叫气球状态下点击量
	int floatStatCount;// Ucoin等非呼叫气球状态下展示量
	int callStatCount;// Ucoin等呼叫气球状态下展示量

	boolean isCalling_Vballoon_action = false;// 当前是否处于呼叫气球状态...
	boolean hadCall_Vballoon_action = false;// 是否有过呼叫气球事件
	boolean balloonIsFloating = false;// 当前气球是否已经浮动..
	public StatisticsView(Context context) {
		super(context);
	}

	public StatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StatisticsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is counted, so each gesture adds at most one click.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {//只统计DOWN事件

			// The two conditions can both hold, so one touch may raise both click counters.
			if (balloonIsFloating && !isCalling_Vballoon_action) {//非呼叫状态
				floatClickCount++;
			}
			if (hadCall_Vballoon_action && !isCalling_Vballoon_action) {//呼叫状态
				callClickCount++;
			}
		}
		// Always forwards the event, so counting never consumes touches.
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Ucoin任务：C图标统计(非呼叫气球状态)
	 */
	public void statisticsCCount() {
		if (balloonIsFloating && !isCalling_Vballoon_action) {//非呼叫状态
			floatStatCount++;
		}
	}
	/**
	 * Ucoin视频：D图标统计(呼叫气球状态)
	 */
	public void statisticsDCount(){
		if (hadCall_Vballoon_action && !isCalling_Vballoon_action) {//本次是呼叫状态
			callStatCount++;
		}
	}

	/**
	 * 是否进入呼叫气泡状态
	 * 
	 * @param isCalling_Vballoon_action
	 *            true,呼叫气泡
	 */
	public void setIsCalling_Vballoon_action(boolean isCalling_Vballoon_action) {
		this.isCalling_Vballoon_action = isCalling_Vballoon_action;
		// Becomes true on any false call, even one made before any true call, and nothing here
		// sets it back.
		if (!isCalling_Vballoon_action) {// 如果false，那么属于有过呼叫事件
			hadCall_Vballoon_action = true;// 有过呼叫事件之后就不是最初状态了
		}
	}

	/**
	 * Ucoin任务标志图标是否开始浮动
	 * 
	 * @param balloonIsFloating
	 *            true,气球开始浮动状态
	 */
	public void setballoonIsFloating(boolean balloonIsFloating) {
		this.balloonIsFloating = balloonIsFloating;
	}

	public String getA() {
		return "" + floatClickCount;
	}

	public String getB() {
		return "" + callClickCount;
	}

	public String getC() {
		return "" + floatStatCount;
	}

	public String getD() {
		return "" + callStatCount;
	}

	public void getValue() {
	}
	/**
	 * 计数清零
	 */
	public void clear(){
		// The state flags are left as they are.
		floatClickCount=0;
		callClickCount=0;
		floatStatCount=0;
		callStatCount=0;
	}
}
