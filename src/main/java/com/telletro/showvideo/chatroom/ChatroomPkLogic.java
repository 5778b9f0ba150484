package com.telletro.showvideo.chatroom;
// TEMPORARY test scaffold (not submitted): chat room helper owns this class.
public class ChatroomPkLogic extends androidx.fragment.app.DialogFragment {
	public ChatroomPkLogic() {}
	public ChatroomPkLogic(android.app.Activity a) {}
	public ChatroomPkLogic setLookModel(String s) { return this; }
	public ChatroomPkLogic setRoomid(String s) { return this; }
	public ChatroomPkLogic setWindowsSize(int h) { return this; }
	public void activityForResult(int c, String a, String b, String d, String e) {}
	public void changeLookModel(String s) {}
}
