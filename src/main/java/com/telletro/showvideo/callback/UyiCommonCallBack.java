package com.telletro.showvideo.callback;

public interface UyiCommonCallBack {
	void commonCallback(boolean isSuccess, String successDes, String failReason);
}
