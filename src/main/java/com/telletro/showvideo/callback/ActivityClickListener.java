package com.telletro.showvideo.callback;

public interface ActivityClickListener {
	void showActivityPopup(String aurl);
}
