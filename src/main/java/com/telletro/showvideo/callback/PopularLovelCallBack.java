package com.telletro.showvideo.callback;

public interface PopularLovelCallBack {
	void sendPopularLoveMessage(String count);

	void updateExperienceLevel(int currentLevel, String time);

	void updateDLevel(String d_blevel);

	void automaticSendPlove(String type, float x, float y);

	void popUpWindow(String des);
}
