package com.telletro.showvideo.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The title tab row with settable looks: while the pages move, the tab being left and the one
 * coming fade between the two text colours and zoom by up to zoomMax.
 */
public class PagerSlidingTabStripView extends PagerSlidingTabStrip {

	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int dividerPadding;
	private boolean fadeEnabled;
	private float zoomMax;
	private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

	public PagerSlidingTabStripView(Context context) {
		super(context);
	}

	public PagerSlidingTabStripView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerSlidingTabStripView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		notifyDataSetChanged();
	}

	public void setDividerColor(int dividerColor) {
		dividerPaint.setColor(dividerColor);
		invalidate();
	}

	public void setDividerPaddingTopBottom(int dividerPaddingPx) {
		dividerPadding = dividerPaddingPx;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setUnderlineColor(int color) {
		underlineColor = color;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setIndicatorWidth(int indicatorWidthPx) {
		indicatorWidth = indicatorWidthPx;
		invalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		rectPaint.setColor(indicatorColor);
		invalidate();
	}

	/** In sp. */
	public void setTextSize(int textSizeSp) {
		tabTextSize = textSizeSp;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		tabTextColor = textColor;
		updateTabStyles();
	}

	public void setSelectedTextColor(int textColor) {
		selectedTabTextColor = textColor;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		tabBackgroundResId = resId;
		notifyDataSetChanged();
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	public void setZoomMax(float zoomMax) {
		this.zoomMax = zoomMax;
		updateTabStyles();
	}

	/** In dp. */
	public void setTabPaddingLeftRight(int paddingDp) {
		tabPadding = dp(paddingDp);
		notifyDataSetChanged();
	}

	@Override
	protected void updateTabStyles() {
		super.updateTabStyles();
		if (tabsContainer == null) {
			return;
		}
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			float scale = i == selectedPosition ? 1 + zoomMax : 1;
			tabsContainer.getChildAt(i).setScaleX(scale);
			tabsContainer.getChildAt(i).setScaleY(scale);
		}
	}

	@Override
	protected void onPageOffset(int position, float positionOffset) {
		if (!fadeEnabled || positionOffset <= 0f || position + 1 >= tabsContainer.getChildCount()) {
			return;
		}
		styleTab(tabsContainer.getChildAt(position), 1 - positionOffset);
		styleTab(tabsContainer.getChildAt(position + 1), positionOffset);
	}

	/** Look of a tab that is the shown page by the fraction given. */
	private void styleTab(View tab, float fraction) {
		float scale = 1 + zoomMax * fraction;
		tab.setScaleX(scale);
		tab.setScaleY(scale);
		if (tab instanceof TextView) {
			((TextView) tab).setTextColor((Integer) argbEvaluator.evaluate(fraction, tabTextColor, selectedTabTextColor));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabsContainer == null || dividerPaint.getColor() == 0) {
			return;
		}
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), getHeight() - dividerPadding, dividerPaint);
		}
	}
}
