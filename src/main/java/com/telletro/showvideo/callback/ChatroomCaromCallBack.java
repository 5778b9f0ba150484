package com.telletro.showvideo.callback;

import com.telletro.showvideo.entity.ChatroomCaromEntity;

public interface ChatroomCaromCallBack {
	void caromCallBack(ChatroomCaromEntity mChatroomCaromEntity);
}
