package com.telletro.showvideo.callback;

public interface ScreenSvgAnimalListener extends ScreenAnimalListener {
	void photoClicked(String url_name, String friendid);
}
