// Stand-in for the camera pusher SDK (com.tencent.rtmp): the view the camera preview is drawn in.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
	private boolean mResumed = true;

	public TXCloudVideoView(Context context) {
		super(context);
	}

	public TXCloudVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onResume() {
		mResumed = true;
	}

	public void onPause() {
		mResumed = false;
	}

	public void onDestroy() {
		mResumed = false;
		removeAllViews();
	}

	public boolean isResumed() {
		return mResumed;
	}
}
