/*
 * Plays a room's stream, and optionally a second connected stream, inside a room-list layout. The
 * constructor stores the layout, room entity, size mode and callback, and builds a Handler on the
 * main looper. playRoomlistVideo then creates a HallChatroomVideoLogic, attaches its views, sizes
 * them for one or two streams and starts playback through startPlayVideo. stopPlayVideo releases
 * the players on a worker thread and uses the Handler so that turning the screen off and removing
 * the views happen on the UI thread. The callback reports "1" or "2" when the matching view begins
 * rendering.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.HallChatroomVideoLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.UEPowerManagerUtil;

import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RoomListVideoLogic {
	
	private UEPowerManagerUtil mUEPowerManagerUtil;
	
	/**当前Activity**/
	private Activity mActivity;
	
	private UyiCommonCallBack mUyiCommonCallBack;
	
	private ChatroomRsEntity mChatroomRsEntity;
	
	private LinearLayout roomlistvideo_layout;
	
	private HallChatroomVideoLogic mChatroomVideoLogic;
	
	private int mSize;

	private Handler mHandler;

	/**
	 * A size of 1 selects the larger tiles and any other value the smaller ones computed in
	 * playRoomlistVideo; nothing plays until playRoomlistVideo is called.
	 */
	public RoomListVideoLogic(Activity at,LinearLayout roomlistvideo_layout,ChatroomRsEntity chatroomRsEntity,int size,UyiCommonCallBack uyiCommonCallBack) {

		this.mActivity = at;
		this.roomlistvideo_layout = roomlistvideo_layout;
		this.mChatroomRsEntity = chatroomRsEntity;
		this.mSize = size;
		this.mUyiCommonCallBack = uyiCommonCallBack;
		
		mUEPowerManagerUtil = new UEPowerManagerUtil(at);
		
		// Messages run on the main looper because stopPlayVideo posts them from a background
		// thread and views may only be changed on the UI thread. A what of 1 stops keeping the
		// screen on; a what of 2 empties and hides the host layout.
		mHandler = new Handler(at.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if(mUEPowerManagerUtil!=null){
						mUEPowerManagerUtil.keepScreenOff();
					}
					
					break;
				case 2:
					if(RoomListVideoLogic.this.roomlistvideo_layout!=null){
						RoomListVideoLogic.this.roomlistvideo_layout.removeAllViews();
						RoomListVideoLogic.this.roomlistvideo_layout.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * Each call creates a new HallChatroomVideoLogic and overwrites mChatroomVideoLogic, so
	 * stopPlayVideo only reaches the most recently created one.
	 */
	public void playRoomlistVideo(){
		
		if(mUEPowerManagerUtil!=null){
			mUEPowerManagerUtil.keepScreenOn();
		}
		
		roomlistvideo_layout.setVisibility(View.VISIBLE);
		
		mChatroomVideoLogic = new HallChatroomVideoLogic(mActivity, null);

		View videoRootView = mChatroomVideoLogic.getVideoRootView();
		// A view can have only one parent, so its previous container is emptied first; otherwise
		// addView would throw IllegalStateException.
		ViewGroup parent = (ViewGroup) videoRootView.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
		roomlistvideo_layout.addView(videoRootView);

		mChatroomVideoLogic.getVideoView().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(IMediaPlayer mp) {
				
			}
		});
		mChatroomVideoLogic.getVideoView().setOnInfoListener(new IMediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				// 702、3、10002 表示画面已开始渲染，其余信息显示加载层
				if (what != 702 && what != 3 && what != 10002) {
					mChatroomVideoLogic.video1_layout.setVisibility(View.VISIBLE);
				} else {
					mChatroomVideoLogic.video1_layout.setVisibility(View.GONE);
					mUyiCommonCallBack.commonCallback(true, "1", null);
				}
				return true;
			}
		});

		mChatroomVideoLogic.getVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				
				return true;
			}
		});
		
		
		// With a second link, both streams share the row, so each view gets half the width of the
		// single-stream case. Example on a 1080 px screen where dip2px(16) is 48: size 1 gives
		// (1080-48)/2 = 516 by 1032*3/4 = 774 px. With any other size and dip2px(2) = 6, it gives
		// 1074/4 = 268 by 1074/2 = 537 px.
		if(mChatroomRsEntity!=null&&!TextUtils.isEmpty(mChatroomRsEntity.f_roomVedioLink)){
			
			PhoneInformationUtil instance = PhoneInformationUtil.getInstance(mActivity);
			
			RelativeLayout.LayoutParams lp = null;
			if(mSize==1){
				lp = new RelativeLayout.LayoutParams((instance.getScreenW()-DipUtils.dip2px(mActivity, 16))/2, (instance.getScreenW()-DipUtils.dip2px(mActivity, 16))*3/4);
			}else{
				lp = new RelativeLayout.LayoutParams((instance.getScreenW()-DipUtils.dip2px(mActivity, 2))/4, (instance.getScreenW()-DipUtils.dip2px(mActivity, 2))/2);
			}
			mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
			mChatroomVideoLogic.getConnectMicroVideoView().setLayoutParams(lp);
			
			mChatroomVideoLogic.video1_layout.setLayoutParams(lp);
			mChatroomVideoLogic.video2_layout.setLayoutParams(lp);
			
			mChatroomVideoLogic.video1_imageview.setLayoutParams(lp);
			mChatroomVideoLogic.video2_imageview.setLayoutParams(lp);
			
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
			mChatroomVideoLogic.getConnectMicroVideoView().toggleAspectRatio(1);
			
			// The second view is shown here and hidden in the else branch, so its visibility
			// follows whether f_roomVedioLink is set.
			mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.VISIBLE);
			
			mChatroomVideoLogic.getConnectMicroVideoView().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(IMediaPlayer mp) {
					
				}
			});
			mChatroomVideoLogic.getConnectMicroVideoView().setOnInfoListener(new IMediaPlayer.OnInfoListener() {

				@Override
				public boolean onInfo(IMediaPlayer mp, int what, int extra) {
					if (what != 702 && what != 3 && what != 10002) {
						mChatroomVideoLogic.video2_layout.setVisibility(View.VISIBLE);
					} else {
						mChatroomVideoLogic.video2_layout.setVisibility(View.GONE);
						mUyiCommonCallBack.commonCallback(true, "2", null);
					}
					return true;
				}
			});
			mChatroomVideoLogic.getConnectMicroVideoView().setOnErrorListener(new IMediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(IMediaPlayer mp, int what, int extra) {
					
					return true;
				}
			});
			
		}else{
			
			// With a single stream and size 1, the view takes the full width minus 16 dp at a 4:3
			// ratio, for example 1032 by 774 px on the screen above.
			mChatroomVideoLogic.getConnectMicroVideoView().setVisibility(View.GONE);
			mChatroomVideoLogic.getVideoView().toggleAspectRatio(1);
			PhoneInformationUtil instance = PhoneInformationUtil.getInstance(mActivity);
			
			RelativeLayout.LayoutParams lp = null;
			if(mSize==1){
				lp = new RelativeLayout.LayoutParams(instance.getScreenW()-DipUtils.dip2px(mActivity, 16), (instance.getScreenW()-DipUtils.dip2px(mActivity, 16))*3/4);
			}else{
				// Here the view takes half of the screen width minus 2 dp, in both width and
				// height.
				lp = new RelativeLayout.LayoutParams((instance.getScreenW()-DipUtils.dip2px(mActivity, 2))/2, (instance.getScreenW()-DipUtils.dip2px(mActivity, 2))/2);
			}
			
			mChatroomVideoLogic.getVideoView().setLayoutParams(lp);
			mChatroomVideoLogic.video1_layout.setLayoutParams(lp);
			mChatroomVideoLogic.video2_layout.setLayoutParams(lp);
			mChatroomVideoLogic.video1_imageview.setLayoutParams(lp);
			mChatroomVideoLogic.video2_imageview.setLayoutParams(lp);
		}
		startPlayVideo();

	}
	
	/**是否正在启动播放*/
	private boolean isRunPlaying = false;
	/**
	 * mChatroomRsEntity is read here without a check, so playRoomlistVideo needs a non-null
	 * entity. The main view always plays roomVedioLink, and the second view plays only when
	 * f_roomVedioLink is non-empty. The flag is set before these calls and cleared after them on
	 * the same thread, so a call made from inside setVideoPath or start does nothing.
	 */
	private void startPlayVideo() {
		if (!isRunPlaying) {
			isRunPlaying = true;

			mChatroomVideoLogic.getVideoView().setVideoPath(mChatroomRsEntity.roomVedioLink,new VideoViewListener() {
				
				@Override
				public void surfaceDestroyed() {

				}
				@Override
				public void surfaceCreated() {
				}
			});
			mChatroomVideoLogic.getVideoView().start();
			
			if(!TextUtils.isEmpty(mChatroomRsEntity.f_roomVedioLink)){
				mChatroomVideoLogic.getConnectMicroVideoView().setVideoPath(mChatroomRsEntity.f_roomVedioLink,new VideoViewListener() {
					
					@Override
					public void surfaceDestroyed() {

					}
					@Override
					public void surfaceCreated() {
					}
				});
				mChatroomVideoLogic.getConnectMicroVideoView().start();
			}
			
			isRunPlaying = false;

		}

	}
	

	
	public void stopPlayVideo(){
		
		// Stopping and releasing the players runs off the UI thread. Message 1 is queued first, so
		// the screen-on lock is dropped first. Message 2 is queued only after the release calls
		// return, so the host layout is emptied after the players have stopped.
		new Thread() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
				if(mChatroomVideoLogic!=null){
					mChatroomVideoLogic.getVideoView().stopPlayback();
					mChatroomVideoLogic.getVideoView().release(true);
					mChatroomVideoLogic.getVideoView().stopBackgroundPlay();
					
					// Matches the start condition: the second view is stopped and released only
					// when it was given a link.
					if(!TextUtils.isEmpty(mChatroomRsEntity.f_roomVedioLink)){
						mChatroomVideoLogic.getConnectMicroVideoView().stopPlayback();
						mChatroomVideoLogic.getConnectMicroVideoView().release(true);
						mChatroomVideoLogic.getConnectMicroVideoView().stopBackgroundPlay();
					}
				}
				mHandler.sendEmptyMessage(2);
			}
		}.start();
	}
}
