package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.EnterGameChatroomEntity;

public interface UyiIsEnterGameroomCallBack {
	void isEnterCallback(boolean isSuccess, String successDes, EnterGameChatroomEntity entity);
}
