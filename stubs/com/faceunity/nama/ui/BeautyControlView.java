// Stand-in for the beauty renderer (com.faceunity.nama): its beauty control panel, an empty view.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BeautyControlView extends FrameLayout {
	public BeautyControlView(Context context) {
		super(context);
	}

	public BeautyControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
