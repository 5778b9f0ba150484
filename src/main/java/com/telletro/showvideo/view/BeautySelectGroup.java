/*
 * Keeps at most one BeautySelectButton among its children selected. Each button added gets a
 * listener. When a button reports selection, the previously selected button, remembered by id, is
 * deselected, the outside OnSelectBeaytyItem callback receives the new id, and that id is stored.
 * After inflation the first child is selected.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telletro.showvideo.pushlive.LiveroomBeautyPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

public class BeautySelectGroup extends LinearLayout {
	private LiveroomBeautyPopLogic.OnSelectBeaytyItem selectBeaytyItem;

	public BeautySelectGroup(Context context) {
		super(context);
	}

	public BeautySelectGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BeautySelectGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 当前选中控件id
	 */
	private int currentSelectViewId = -1;

	/**
	 * Returns -1 until some button has been selected.
	 */
	public int getCurrentSelectViewId() {
		return currentSelectViewId;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// ViewGroup routes all of its addView overloads into this one, so children from XML and
		// from code both get the listener. Buttons need distinct ids other than -1, because -1
		// marks no selection and the old button is looked up by id.
		if (child instanceof BeautySelectButton) {

			((BeautySelectButton) child).setOnSelectedChangeListener(new UyiLiveInterface.OnSelectedChangeListener() {
				@Override
				public void selectChanged(int id, boolean selected) {

					// Deselect reports are ignored. Selecting the current button again first calls
					// setSelected(false) on itself, but the outer setSelected(true) finishes
					// afterward, so it ends selected and selectid fires again.
					if (selected) {
						if (currentSelectViewId != -1) {
							findViewById(currentSelectViewId).setSelected(false);
						}
						if(selectBeaytyItem!=null){
							selectBeaytyItem.selectid(id);
						}
						currentSelectViewId = id;
					}
				}
			});
		}
		super.addView(child, index, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			// The cast requires the first child to be a BeautySelectButton.
			BeautySelectButton v = (BeautySelectButton) getChildAt(0);
			v.setSelected(true);
		}
	}

	public void setOnSelectBeaytyItem(LiveroomBeautyPopLogic.OnSelectBeaytyItem selectBeaytyItem) {
		this.selectBeaytyItem = selectBeaytyItem;
	}
}
