/*
 * Extends the Tencent push config with a builder that creates a new config preset with pause
 * image, pause flag, beauty levels and reconnect settings.
 */
package com.telletro.showvideo.pushlive;

import android.graphics.BitmapFactory;

import com.tencent.rtmp.TXLivePushConfig;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;

public class UyiTXLivePushConfig extends TXLivePushConfig {

	private int mBeautyLevel = 5;

	private int mWhiteningLevel = 5;

	public UyiTXLivePushConfig builder() {
		UyiTXLivePushConfig configPush = new UyiTXLivePushConfig();
		configPush.setPauseImg(300, 10);
		configPush
				.setPauseImg(
						BitmapFactory.decodeResource(
								MyApplicationProxy.getInstance()
										.getApplication().getResources(),
								R.color.list_transparent));
		configPush.setPauseFlag(3);
		// Copies this object's levels into the new config: 5 and 5 unless setBeautyFilter was
		// called on this object before builder().
		configPush.setBeautyFilter(mBeautyLevel, mWhiteningLevel);
		configPush.setConnectRetryInterval(30);
		configPush.setConnectRetryCount(10);
		return configPush;
	}

	/**
	 * Stores the levels and returns this for chaining; builder() then passes them to the config it
	 * creates.
	 */
	public UyiTXLivePushConfig setBeautyFilter(int beautyLevel,
			int whiteningLevel) {
		mBeautyLevel = beautyLevel;
		mWhiteningLevel = whiteningLevel;
		return this;
	}
}
