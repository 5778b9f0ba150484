/*
 * Holds BeautyNavigatButton children so that at most one is selected, like a radio group. It
 * tracks the selected child's id and forwards each new selection to an OnSelectBeaytyItem
 * callback.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telletro.showvideo.pushlive.LiveroomBeautyPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

public class BeautyNavigatGroup extends LinearLayout
{
	/**
	 * -1 means no selection. A child without an id also reports -1, so such a child cannot be
	 * tracked or deselected.
	 */
	private int currentSelectViewId = -1;

	private LiveroomBeautyPopLogic.OnSelectBeaytyItem selectBeaytyItem;

	public BeautyNavigatGroup(Context context)
	{
		super(context);
	}

	public BeautyNavigatGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BeautyNavigatGroup(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public int getCurrentSelectViewId()
	{
		return currentSelectViewId;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		// Hooking the listener here catches children added both by XML inflation and by code.
		if (child instanceof BeautyNavigatButton)
		{
			((BeautyNavigatButton) child).setOnSelectedChangeListener(new UyiLiveInterface.OnSelectedChangeListener()
			{
				@Override
				public void selectChanged(int id, boolean isSelected)
				{
					if (isSelected)
					{
						// Selecting the current button again deselects it here and then re-selects
						// it when its own setSelected finishes, so selectid fires again with the
						// same id.
						if (currentSelectViewId != -1) findViewById(currentSelectViewId).setSelected(false);
							if (selectBeaytyItem != null)
								selectBeaytyItem.selectid(id);
						currentSelectViewId = id;
					}
				}
			});
		}
		super.addView(child, index, params);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Runs during inflation, before setOnSelectBeaytyItem can be called, so only
		// currentSelectViewId is recorded for this first selection. The cast requires the first
		// child to be a BeautyNavigatButton.
		if (getChildCount() > 0)
		{
			((BeautyNavigatButton) getChildAt(0)).setSelected(true);
		}
	}
	public void setOnSelectBeaytyItem(LiveroomBeautyPopLogic.OnSelectBeaytyItem selectBeaytyItem)
	{
		this.selectBeaytyItem = selectBeaytyItem;
	}
}
