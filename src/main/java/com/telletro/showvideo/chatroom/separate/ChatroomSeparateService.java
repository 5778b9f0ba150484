package com.telletro.showvideo.chatroom.separate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telletro.showvideo.activity.MyApplication;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;

/**
 * 聊天室分身服务：离开房间页后用小悬浮窗继续房间（视频与消息），服务停止时收起小窗并把进度交回全局
 */
public class ChatroomSeparateService extends Service {
	private ChatroomWindowManager mChatroomWindowManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ChatroomSeparateEntity entity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
		if (entity != null && entity.mChatroomRs != null) {
			if (mChatroomWindowManager == null) {
				mChatroomWindowManager = new ChatroomWindowManager();
			}
			if (!mChatroomWindowManager.isWindowShowing()) {
				mChatroomWindowManager.createSmallWindow((MyApplication) getApplication(), entity);
			}
		} else {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mChatroomWindowManager != null) {
			mChatroomWindowManager.removeSmallWindow(this);
			mChatroomWindowManager = null;
		}
		super.onDestroy();
	}
}
