/*
 * Keeps one selected child at a time among the direct child ViewGroups, which onFinishInflate
 * wires to this layout as click listeners. Both user clicks and setSelectView pass through
 * onClick, which first asks the optional InterceptOnClick whether to stop. If not stopped, it
 * moves the selected state from the child in selectId to the clicked one, toggles ImageButton
 * descendants through setTag, and reports to SelectListener. isCodeCall and entity are shared
 * between setSelectView and onClick so the callbacks can tell a programmatic selection from a tap.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SingSelectLinearLayout extends LinearLayout implements View.OnClickListener{
	/**
	 * Id of the selected child, or -1 before any selection.
	 */
	private int	selectId	= -1;
	private SelectListener		selectListener;
	/**
	 * True only while setSelectView drives onClick; reset at the end of a non-intercepted onClick.
	 */
	private boolean	isCodeCall	= false;
	private InterceptOnClick mInterceptOnClick;
	/**
	 * Not cleared after use, so later user clicks still report the last object given to
	 * setSelectView.
	 */
	private Object			 entity;
	private boolean isShowTag=true;
	public SingSelectLinearLayout(Context context) {
		super(context);

	}

	public SingSelectLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SingSelectLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * 设置选中的条目Id
	 * 
	 * @param viewId
	 */
	public void setSelectView(int viewId,
			Object object) {
		entity=object;
		isCodeCall = true;
		// The id must resolve to a ViewGroup inside this layout, because onClick casts the view.
		this.onClick(findViewById(viewId));
	}

	@Override
	public void onClick(View v) {
		// An interceptor returning true skips selection and callbacks, but click tracking below
		// still runs.
		if (!isInterceptOnClick(v, isCodeCall, entity)) {
			if (this.isClickable()
					&& selectId != v.getId()) {
				// On the first selection the previous and new ids match: for id 5, view 5 is
				// deselected and then selected again.
				if (selectId == -1) {
					selectId = v.getId();
				}
				findViewById(selectId).setSelected(false);
				// The previously selected view must also be a ViewGroup found in this layout.
				ViewGroup t = (ViewGroup) findViewById(selectId);
				setTag(t, false);
				v.setSelected(true);
				ViewGroup v1 = (ViewGroup) v;
				setTag(v1, true);
				selectId = v.getId();
				if (selectListener != null) {
					selectListener.onSelect(v.getId(), isCodeCall,
							entity);
				}
			} else if (this.isClickable()
					&& selectId != -1 && selectId == v.getId()) {
				if (selectListener != null) {
					selectListener.onSelect(v.getId(), isCodeCall,
							entity);
				}
			}

			isCodeCall = false;
		}
		
		   
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Walks the whole subtree and shows only ImageButton leaves, and only when isDisplay and
	 * isShowTag are both true.
	 */
	private void setTag(ViewGroup viewGroup, boolean isDisplay) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				setTag((ViewGroup) child, isDisplay);
			} else {
				if (child instanceof ImageButton) {
				if (isDisplay&&isShowTag) {
					child.setVisibility(VISIBLE);
				}else {
					child.setVisibility(GONE);
				}
				}
			}
		}
	}

	/**
	 * 设置点击选中事件回调监听
	 * 
	 * @param listener
	 */
	public void setSelectListener(SelectListener listener) {
		this.selectListener = listener;
	}

	/**
	 * 选中后的回调监听
	 * 
	 */
	public interface SelectListener {
		public void onSelect(int viewId, boolean isCodeCall, Object entity);
	}

	/**
	 * 设置点击监听
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only ViewGroup children become selectable; plain child views get no listener.
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			if (child instanceof ViewGroup) {
				child.setOnClickListener(this);
			}
		}

	}

	/**
	 * 点击事件拦截回调
	 * 
	 * @param clickedView
	 *            被点击view
	 * @param isCodeCall
	 *            是否代码调用控件点击事件
	 * @param entity
	 *            点击view的绑定实体
	 * @return true, 拦截,否则不拦截
	 */
	private boolean isInterceptOnClick(View clickedView, boolean isCodeCall,
			Object entity) {
		if (mInterceptOnClick != null) {
			return mInterceptOnClick.onInterceptOnClick(clickedView, isCodeCall,
					entity);
		}
		return false;
	}

	public void setmInterceptOnClick(
			InterceptOnClick mInterceptOnClick) {
		this.mInterceptOnClick = mInterceptOnClick;
	}

	public interface InterceptOnClick {
		public boolean onInterceptOnClick(View clickedView, boolean isCodCall,
				Object entity);
	}

	public int getSelectId() {
		return selectId;
	}
	/**
	 * Takes effect on the next setTag call; current icons are not refreshed.
	 */
	public void isShwoTag(boolean isshowtag) {
		this.isShowTag=isshowtag;
	}

}
