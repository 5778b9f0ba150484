package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.ChatroomRsEntity;

public interface UyiChatroomFloatCallBack {
	void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, String message);

	void chatroomMessage(String message);

	void newParse33Message(String message);

	void newParse200Message(String message);

	void newParse201Message(String message);
}
