package com.telletro.showvideo.activity;

/**
 * 聊天房间：从房间列表进入的房间页，界面与逻辑同 ChatroomSeparateActivity（房间由 "chatroomRs" 传入）
 */
public class ChatroomActivity extends ChatroomSeparateActivity {
	/** 判断是否点击enter键（房间页在前台） */
	public static boolean isPressEnter = true;
}
