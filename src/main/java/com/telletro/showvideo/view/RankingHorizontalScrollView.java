package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip holding a user's ranking marks (medals, noble type).
 */
public class RankingHorizontalScrollView extends HorizontalScrollView {

	public RankingHorizontalScrollView(Context context) {
		super(context);
	}

	public RankingHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RankingHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
