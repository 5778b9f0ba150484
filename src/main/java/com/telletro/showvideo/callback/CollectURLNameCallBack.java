package com.telletro.showvideo.callback;

public interface CollectURLNameCallBack {
	boolean clickableSpan(String mURLName);

	void medalClicked(String groupid, String medalname);

	void touchChattingListView();
}
