/*
 * Lays out up to five children in one centered, mirrored row, replacing the positions LinearLayout
 * gave them. Child 0 sits in the middle, children 1 and 2 flank it, and children 3 and 4 sit
 * outermost; every child spans the full height. Widths and gaps come from the space left after
 * 232dp of fixed child widths, and any child past index 4 keeps its LinearLayout position.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telletro.showvideo.util.DipUtils;

public class DevoteLinearLayout extends LinearLayout {

	private Context context;
	private int distance;
	private int imgDistance;

	public DevoteLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public DevoteLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DevoteLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public DevoteLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * The context is kept only for the dp-to-pixel conversions in onLayout.
	 */
	private void init(Context context) {
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
	
	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// A sixth of the width beyond 232dp, which is 60 plus 2 times 48 plus 2 times 38. Example
		// at 1 px per dp with width 472: distance is 40 and imgDistance is 18. From the left,
		// child 3 spans 22–96, child 1 100–184, child 0 188–284, child 2 288–372 and child 4
		// 376–450, leaving 4 px gaps and 22 px margins.
		distance = (getWidth()-DipUtils.dip2px(context, 232))/6;
		// Each child is widened by imgDistance on both sides, so the gap left between neighbours
		// is distance minus twice imgDistance, about 4dp. Below a width of about 236dp,
		// imgDistance becomes zero or negative and the children shrink or overlap.
		imgDistance = (distance-DipUtils.dip2px(context, 4))/2;
		int innerPairOffset = distance+DipUtils.dip2px(context, 30);
		int outerPairOffset = DipUtils.dip2px(context, 78)+distance+distance;
		for (int i = 0; i < getChildCount(); i++) {

			switch (i) {
			case 0:
				getChildAt(0).layout(
				getWidth() / 2 - DipUtils.dip2px(context, 30) -imgDistance,
				0,
				getWidth() / 2 + DipUtils.dip2px(context, 30) +imgDistance,
				getHeight());
				break;
			case 1:
				getChildAt(1).layout(
				getWidth()/2-innerPairOffset  - DipUtils.dip2px(context, 48)
						-imgDistance, 0, getWidth()/2-innerPairOffset + imgDistance, getHeight());
				break;
			case 2:
				getChildAt(2).layout(
						innerPairOffset + getWidth() / 2 -imgDistance,
						0,
						getWidth()/2+innerPairOffset +DipUtils.dip2px(context, 48)+imgDistance,
						getHeight());
				break;
			case 3:
				getChildAt(3).layout(
						getWidth()/2-outerPairOffset  - DipUtils.dip2px(context, 38)
								-imgDistance, 0, getWidth()/2-outerPairOffset + imgDistance, getHeight());
				break;
			case 4:
				getChildAt(4).layout(
						outerPairOffset + getWidth() / 2 -imgDistance,
						0,
						getWidth()/2+outerPairOffset +DipUtils.dip2px(context, 38)+imgDistance,
						getHeight());
				break;
			default:
				break;
			}
		}
	}

}
