package com.telletro.showvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab row over a ViewPager. The tabs are the children of the LinearLayout this view holds in its
 * layout (filled by the caller), or, when it holds none, one TextView per page title. A tap on a
 * tab shows its page; the current tab is selected and marked by the sliding block (or a line
 * when there is no block).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	protected LinearLayout tabsContainer;
	private boolean ownTabs;
	protected ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	public int selectedPosition = 0;
	protected int currentPosition = 0;
	protected float currentPositionOffset = 0f;
	protected Drawable slidingBlockDrawable;
	protected final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected int indicatorHeight;
	protected int indicatorWidth = 0;
	protected int underlineHeight = 0;
	protected int underlineColor = Color.TRANSPARENT;
	protected int tabTextSize = 14;
	protected int tabTextColor = 0xFF666666;
	protected int selectedTabTextColor = 0xFF333333;
	protected int tabPadding;
	protected int tabBackgroundResId = 0;
	protected boolean shouldExpand = false;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		indicatorHeight = dp(2);
		tabPadding = dp(12);
		rectPaint.setColor(0xFFFF5A5A);
	}

	protected int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
			setTabsContainer((LinearLayout) getChildAt(0));
		}
	}

	private void setTabsContainer(LinearLayout container) {
		tabsContainer = container;
		tabsContainer.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				final int position = tabsContainer.indexOfChild(child);
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (pager != null) {
							pager.setCurrentItem(tabsContainer.indexOfChild(v));
						}
					}
				});
				child.setSelected(position == selectedPosition);
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (tabsContainer == null) {
			LinearLayout container = new LinearLayout(getContext());
			container.setOrientation(LinearLayout.HORIZONTAL);
			addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			setTabsContainer(container);
			ownTabs = true;
		}
		pager.addOnPageChangeListener(new PageListener());
		selectedPosition = currentPosition = pager.getCurrentItem();
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setSlidingBlockDrawable(Drawable drawable) {
		slidingBlockDrawable = drawable;
		invalidate();
	}

	/**
	 * Builds the title tabs again from the pager's adapter (tabs the caller fills are left alone).
	 */
	public void notifyDataSetChanged() {
		if (ownTabs && pager != null) {
			tabsContainer.removeAllViews();
			int count = pager.getAdapter().getCount();
			for (int i = 0; i < count; i++) {
				TextView tab = new TextView(getContext());
				CharSequence title = pager.getAdapter().getPageTitle(i);
				tab.setText(title == null ? "" : title);
				tab.setGravity(Gravity.CENTER);
				tab.setSingleLine();
				tab.setPadding(tabPadding, 0, tabPadding, 0);
				if (tabBackgroundResId != 0) {
					tab.setBackgroundResource(tabBackgroundResId);
				}
				LinearLayout.LayoutParams lp = shouldExpand
						? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
						: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				tabsContainer.addView(tab, lp);
			}
		}
		updateTabStyles();
	}

	protected void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View v = tabsContainer.getChildAt(i);
			v.setSelected(i == selectedPosition);
			if (ownTabs && v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
				tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
			}
		}
		invalidate();
	}

	private void scrollToChild(int position, int offset) {
		if (tabsContainer == null || tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= (getWidth() - tabsContainer.getChildAt(position).getWidth()) / 2;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabsContainer == null || tabsContainer.getChildCount() == 0
				|| currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		final int height = getHeight();
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		lineLeft += tabsContainer.getLeft();
		lineRight += tabsContainer.getLeft();
		if (slidingBlockDrawable != null) {
			slidingBlockDrawable.setBounds((int) lineLeft, 0, (int) lineRight, height);
			slidingBlockDrawable.draw(canvas);
			return;
		}
		if (underlineHeight > 0) {
			Paint underline = new Paint();
			underline.setColor(underlineColor);
			canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underline);
		}
		if (indicatorWidth > 0 && indicatorWidth < lineRight - lineLeft) {
			float inset = (lineRight - lineLeft - indicatorWidth) / 2;
			lineLeft += inset;
			lineRight -= inset;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	protected void onPageOffset(int position, float positionOffset) {
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (tabsContainer.getChildCount() > position) {
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			onPageOffset(position, positionOffset);
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
