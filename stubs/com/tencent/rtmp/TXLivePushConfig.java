// Stand-in for the camera pusher SDK (com.tencent.rtmp): the push settings, kept as given.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
	public int pauseTime = 300, pauseFps = 5, pauseFlag, connectRetryCount = 3, connectRetryInterval = 3;
	public int localVideoMirrorType;
	public Bitmap pauseImg;
	public boolean frontCamera = true, enableAEC, pureAudioPush;

	public void setPauseImg(int time, int fps) {
		pauseTime = time;
		pauseFps = fps;
	}

	public void setPauseImg(Bitmap bitmap) {
		pauseImg = bitmap;
	}

	public void setPauseFlag(int flag) {
		pauseFlag = flag;
	}

	public void setConnectRetryCount(int count) {
		connectRetryCount = count;
	}

	public void setConnectRetryInterval(int seconds) {
		connectRetryInterval = seconds;
	}

	public void setLocalVideoMirrorType(int type) {
		localVideoMirrorType = type;
	}

	public void setFrontCamera(boolean front) {
		frontCamera = front;
	}

	public void enableAEC(boolean enable) {
		enableAEC = enable;
	}

	public void enablePureAudioPush(boolean enable) {
		pureAudioPush = enable;
	}
}
