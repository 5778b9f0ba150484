package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.FriendAttendEntity;

public interface UyiChatroomAttentionCallback {
	void addAttentionResult(boolean isSuccess, String isattention, FriendAttendEntity friendAttendEntity);
}
