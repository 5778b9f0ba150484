package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;

import tv.danmaku.ijk.media.example.services.IjkPlayerBaseVideo;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * 聊天室视频：主播与连麦两路播放器并排（连麦、PK时各占一半），可分别调音量；连麦推流时给出推流视图。
 * 播放器可交给 MediaPlayerService 保存，离开房间页（小窗口）后继续播放。
 */
public class ChatroomVideoLogic extends IjkPlayerBaseVideo {

	private Activity mActivity;
	private View mRootView;
	private IjkVideoView chatroom_videoview;
	private IjkVideoView chatroom_connectmicro_videoview;
	private ChatroomVideoViewEntity mChatroomVideoViewEntity;

	/** 根布局未挂到界面上，由调用者把 getVideoRootView() 加到视频区域 */
	public ChatroomVideoLogic(Activity at, ChatroomVideoViewEntity cvve) {
		mActivity = at;
		mChatroomVideoViewEntity = cvve;
		mRootView = LayoutInflater.from(at).inflate(R.layout.chatroom_video, null);
		chatroom_videoview = (IjkVideoView) mRootView.findViewById(R.id.chatroom_videoview);
		chatroom_connectmicro_videoview = (IjkVideoView) mRootView.findViewById(R.id.chatroom_connectmicro_videoview);
	}

	public View getVideoRootView() {
		return mRootView;
	}

	public IjkVideoView getVideoView() {
		return chatroom_videoview;
	}

	public IjkVideoView getConnectMicroVideoView() {
		return chatroom_connectmicro_videoview;
	}

	public ChatroomVideoViewEntity getChatroomVideoViewEntity() {
		return mChatroomVideoViewEntity;
	}

	/** 推流画面所在的布局（连麦推流） */
	public View getPushVideoView() {
		return mActivity.findViewById(R.id.connmirc_push_rl);
	}

	public void setVideoViewVolume(float leftVolume, float rightVolume) {
		chatroom_videoview.setVolume(leftVolume, rightVolume);
	}

	public void setonnectMicroVideoViewVolume(float leftVolume, float rightVolume) {
		chatroom_connectmicro_videoview.setVolume(leftVolume, rightVolume);
	}
}
