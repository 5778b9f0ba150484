package com.telletro.showvideo.callback;

public interface PullDownTypeCallBack {
	void pullDownTypeCallback(String typeResult, int type);
}
