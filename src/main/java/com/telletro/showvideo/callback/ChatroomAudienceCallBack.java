package com.telletro.showvideo.callback;

public interface ChatroomAudienceCallBack {
	void attationCallBack(String friendid);

	void checkUserInfo(String friendid);

	void tichuChatroomCallBack(String friendNickName);

	void sendgift2themCallBack(String friendid);

	void banchatCallBack(String friendNickName, String type);

	void audiencePrivateChat(String userNickName);
}
