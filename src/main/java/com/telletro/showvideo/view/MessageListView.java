package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of chat messages (public and private chat pages).
 */
public class MessageListView extends ListView {

	public MessageListView(Context context) {
		super(context);
	}

	public MessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
