/*
 * A RelativeLayout that acts as one selectable tab. Clicking it selects it and reports the click
 * to Sensors Analytics. Each selection change is passed with the view id to an
 * OnSelectedChangeListener, which BeautyNavigatGroup installs to keep a single tab selected.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

public class BeautyNavigatButton extends RelativeLayout
{
	private UyiLiveInterface.OnSelectedChangeListener listener;
	private boolean isSelected;

	public BeautyNavigatButton(Context context)
	{
		this(context, null);
	}
	public BeautyNavigatButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	public BeautyNavigatButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context, attrs, defStyleAttr);
	}
	private void initView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BeautySelectButton, defStyleAttr, 0);
		// Reads index 2 of the BeautySelectButton styleable, defaulting to false; the value is
		// kept only in this field.
		isSelected = array.getBoolean(2, false);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A click always selects and never toggles off; deselecting is left to the
				// listener.
				setSelected(true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	public void setSelected(boolean selected)
	{
		// Called before super.setSelected, so the listener runs while the view still holds its old
		// state.
		if (listener!= null)
			listener.selectChanged(getId(),selected);
		super.setSelected(selected);
	}
	public void setOnSelectedChangeListener(UyiLiveInterface.OnSelectedChangeListener listener)
	{
		this.listener = listener;
	}
}
