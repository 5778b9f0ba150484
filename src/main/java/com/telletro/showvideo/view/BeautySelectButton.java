/*
 * Shows an icon-and-label toggle whose icon swaps between a normal and a pressed drawable read
 * from XML attributes. A click only ever selects the button and never deselects it. Every
 * setSelected call first reports the id and new state to the registered listener, then updates the
 * icon and the view's selected state. BeautySelectGroup uses that callback to keep only one button
 * selected.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

public class BeautySelectButton extends LinearLayout {
	private ImageView imageView;
	private TextView textView;
	private Drawable drawable_press;
	private Drawable drawable_normal;
	private String text;
	private boolean isSelected;
	private UyiLiveInterface.OnSelectedChangeListener listener;

	public BeautySelectButton(Context context) {
		this(context, null);
	}

	public BeautySelectButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BeautySelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.layout_beauty_button, this);
		imageView = (ImageView) findViewById(R.id.beauty_img);
		textView = (TextView) findViewById(R.id.beauty_text);
		// 获取自定义属性
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BeautySelectButton, defStyleAttr, 0);
		drawable_press = array.getDrawable(1);
		drawable_normal = array.getDrawable(0);
		text = array.getString(3);
		isSelected = array.getBoolean(2, false);

		// Tapping an already selected button leaves it selected; only a direct setSelected(false)
		// call, such as the one the group makes, clears it.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setSelected(true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Starts with the normal icon; onFinishInflate then applies the selected flag from XML.
		imageView.setImageDrawable(drawable_normal);
		textView.setText(text);
	}

	@Override
	public void setSelected(boolean b) {
		// The listener hears the change before the icon and the super state update, so inside the
		// callback isSelected() still returns the old state.
		if(listener!=null) {
			listener.selectChanged(getId(),b);
		}

		Drawable drawable = b ? drawable_press : drawable_normal;
		imageView.setImageDrawable(drawable);
		super.setSelected(b);
	}

	/**
	 * 这个方法会在布局被填充完成后调用
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Applies the initial state from XML through setSelected so the icon matches it; the
		// listener is told only if one was already set by this point.
		setSelected(isSelected);
	}

	public void setOnSelectedChangeListener(UyiLiveInterface.OnSelectedChangeListener listener ){
		this.listener = listener;
	}
}
