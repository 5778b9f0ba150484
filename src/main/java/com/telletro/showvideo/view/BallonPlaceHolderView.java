/*
 * A plain View that, when its visibility is changed through the two-argument setVisibility, also
 * reports the new visibility and a message count to a BallonStatus callback.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telletro.showvideo.pushlive.UyiLiveInterface;

public class BallonPlaceHolderView extends View
{

	private UyiLiveInterface.BallonStatus mballonStatus;

	public BallonPlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public BallonPlaceHolderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BallonPlaceHolderView(Context context)
	{
		super(context);
	}

	/**
	 * An overload rather than an override, so setVisibility(int) alone does not notify the
	 * callback. Visibility is applied before the callback runs, so the callback sees the updated
	 * view.
	 */
	public void setVisibility(int visibility, int messageCount)
	{
		super.setVisibility(visibility);
		if (null != mballonStatus)
			mballonStatus.ballonStatus(visibility, messageCount);
	}

	public void setBallonStatus(UyiLiveInterface.BallonStatus ballonStatus)
	{
		this.mballonStatus = ballonStatus;
	}
}
