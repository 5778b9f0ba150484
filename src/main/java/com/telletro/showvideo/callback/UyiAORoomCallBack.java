package com.telletro.showvideo.callback;

import java.util.ArrayList;

import com.telletro.showvideo.http.entity.ChatroomRsEntity;

public interface UyiAORoomCallBack {
	void oRoomCallBack(ArrayList<ChatroomRsEntity> list);
}
