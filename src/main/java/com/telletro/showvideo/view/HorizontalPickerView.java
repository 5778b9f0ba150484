package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip of choices (the beauty pop-up's filter picker).
 */
public class HorizontalPickerView extends HorizontalScrollView {

	public HorizontalPickerView(Context context) {
		super(context);
	}

	public HorizontalPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
