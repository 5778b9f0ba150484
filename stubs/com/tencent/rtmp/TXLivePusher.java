// Stand-in for the camera pusher SDK (com.tencent.rtmp): a pusher with no camera and no network.
// It keeps what it is asked to do (config, preview view, push address, pause, mirror) and reports
// the events a real device reports when preview and push start (1003, 1002) to its listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
	public static final int PUSH_EVT_PUSH_BEGIN = 1002;
	public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;

	public interface VideoCustomProcessListener {
		int onTextureCustomProcess(int textureId, int width, int height);

		void onDetectFacePoints(float[] points);

		void onTextureDestoryed();
	}

	private static TXLivePusher sLastStarted;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private TXLivePushConfig mConfig;
	private ITXLivePushListener mListener;
	private VideoCustomProcessListener mProcessListener;
	private TXCloudVideoView mPreview;
	private String mPushUrl;
	private boolean mPushing, mPaused, mMirror, mFrontCamera = true;
	private int mVideoQuality;

	public TXLivePusher(Context context) {
	}

	/** The pusher that last started pushing, or null. */
	public static synchronized TXLivePusher lastStarted() {
		return sLastStarted;
	}

	public void setConfig(TXLivePushConfig config) {
		mConfig = config;
		if (config != null)
			mFrontCamera = config.frontCamera;
	}

	public TXLivePushConfig getConfig() {
		return mConfig;
	}

	public void setPushListener(ITXLivePushListener listener) {
		mListener = listener;
	}

	public void setVideoProcessListener(VideoCustomProcessListener listener) {
		mProcessListener = listener;
	}

	public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
		mVideoQuality = quality;
	}

	public void startCameraPreview(TXCloudVideoView view) {
		mPreview = view;
		report(PUSH_EVT_OPEN_CAMERA_SUCC);
	}

	public void stopCameraPreview(boolean clearLastFrame) {
		mPreview = null;
	}

	/** Starts pushing to url; 0 on success, -1 for an empty address. */
	public int startPusher(String url) {
		if (url == null || url.length() == 0)
			return -1;
		mPushUrl = url;
		mPushing = true;
		mPaused = false;
		synchronized (TXLivePusher.class) {
			sLastStarted = this;
		}
		report(PUSH_EVT_PUSH_BEGIN);
		return 0;
	}

	public void stopPusher() {
		mPushing = false;
	}

	public void pausePusher() {
		mPaused = true;
	}

	public void resumePusher() {
		mPaused = false;
	}

	public boolean pauseBGM() {
		return true;
	}

	public boolean isPushing() {
		return mPushing;
	}

	public boolean setMirror(boolean mirror) {
		mMirror = mirror;
		return true;
	}

	public void switchCamera() {
		mFrontCamera = !mFrontCamera;
	}

	public String getPushUrl() {
		return mPushUrl;
	}

	public boolean isPaused() {
		return mPaused;
	}

	public boolean isMirror() {
		return mMirror;
	}

	public boolean isFrontCamera() {
		return mFrontCamera;
	}

	public TXCloudVideoView getPreviewView() {
		return mPreview;
	}

	private void report(final int event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null)
					mListener.onPushEvent(event, new Bundle());
			}
		});
	}
}
