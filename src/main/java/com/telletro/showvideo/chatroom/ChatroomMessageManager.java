package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.os.Handler;

import com.telletro.onevideo.activity.R;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 聊天室连接状态提示：把“正在连接/连接成功/连接失败”作为系统消息（类型 -1）放入公聊队列
 */
public class ChatroomMessageManager {
	public final static int CHATROOM_CONNECTION_ROOM = 100001;// 开始连接聊天室
	public final static int CHATROOM_CONNECTION_ROOM_SUCCESS = 100002;// 连接聊天室成功
	public final static int CHATROOM_CONNECTION_ROOM_FAIL = 100003;// 连接聊天室失败

	private static ChatroomMessageManager mInstance;
	private Activity mActivity;
	private Handler mHandler;

	private ChatroomMessageManager(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	/** 每个房间页各自绑定自己的页面与Handler */
	public static ChatroomMessageManager getInstance(Activity activity, Handler handler) {
		if (mInstance == null || mInstance.mActivity != activity) {
			mInstance = new ChatroomMessageManager(activity, handler);
		}
		return mInstance;
	}

	/**
	 * 连接聊天的信息
	 */
	public void setPulicMessage(LinkedBlockingQueue<String> publicMessageList, int msgType) {
		int resId;
		switch (msgType) {
		case CHATROOM_CONNECTION_ROOM:
			resId = R.string.chatroom_res_connection_room;
			break;
		case CHATROOM_CONNECTION_ROOM_SUCCESS:
			resId = R.string.chatroom_res_connection_success;
			break;
		case CHATROOM_CONNECTION_ROOM_FAIL:
			resId = R.string.chatroom_res_connection_fail;
			break;
		default:
			return;
		}
		publicMessageList.add("-1" + "@userid" + "<font color='#ffffff'>" + mActivity.getString(resId) + "</font>");
	}
}
