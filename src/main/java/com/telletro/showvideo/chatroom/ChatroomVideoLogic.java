package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.view.View;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;

/**
 * 聊天室视频：与大厅视频同样的两路播放器（主播、连麦），另可调两路音量，连麦推流时给出推流视图
 */
public class ChatroomVideoLogic extends HallChatroomVideoLogic {

	private Activity mActivity;

	public ChatroomVideoLogic(Activity at, ChatroomVideoViewEntity cvve) {
		super(at, cvve);
		mActivity = at;
	}

	/** 推流画面所在的布局（连麦推流） */
	public View getPushVideoView() {
		return mActivity.findViewById(R.id.connmirc_push_rl);
	}

	public void setVideoViewVolume(float leftVolume, float rightVolume) {
		getVideoView().setVolume(leftVolume, rightVolume);
	}

	public void setonnectMicroVideoViewVolume(float leftVolume, float rightVolume) {
		getConnectMicroVideoView().setVolume(leftVolume, rightVolume);
	}
}
