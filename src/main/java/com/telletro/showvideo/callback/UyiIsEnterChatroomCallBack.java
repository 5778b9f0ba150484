package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;

public interface UyiIsEnterChatroomCallBack {
	void isEnterCallback(boolean isSuccess, String successDes, IsEnterChatroomEntity entity, IsEnterChatroomRs isEnterChatroomRs);
}
