package com.telletro.showvideo.fastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Side-scrolling row of views followed by a FlowIndicator.
 */
public class ViewFlow extends HorizontalScrollView {

	/**
	 * Told when another view of the flow has become the shown one.
	 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
