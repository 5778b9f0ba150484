/*
 * Plays one live stream in a full-screen video view and keeps it in step with the device. onCreate
 * starts playback from a fixed stream link and registers a network receiver that calls back into
 * this activity. On network recovery (changeNetSuccess) or actionScreenNO, the same link is
 * reopened and started again. A ringing or active phone call stops and releases the player.
 * onDestroy tears the player down and unregisters the receiver.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.receiver.NetConnectivityChangeReceiver;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class LiveGameActivity extends UyiBaseActivity implements
		UyiLiveInterface.INetConnectivityChangeReceiver, View.OnClickListener {
	/**
	 * Built with this activity as its callback target, so changeNetSuccess and the other interface
	 * methods run when it fires; it is registered in onCreate and unregistered in onDestroy.
	 */
	private NetConnectivityChangeReceiver netConnectivityChangeReceiver = new NetConnectivityChangeReceiver(
			this);
	/**
	 * Kept in a field so every restart path reopens the same stream that onCreate started.
	 */
	public String roomVedioLink;
	public ImageView exit_iv;
	public IjkVideoView play_main_videoview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_game);
		findViews();
		// Must stay paired with the unregisterReceiver call in onDestroy; unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		registerReceiver(netConnectivityChangeReceiver,
				netConnectivityChangeReceiver.getFilter());
		play_main_videoview.toggleAspectRatio(1);
		roomVedioLink = "rtmp://stream.example:554/live/channel.sdp?auth_key=AUTH_KEY_PLACEHOLDER";
		play_main_videoview.setVideoPath(roomVedioLink);
		play_main_videoview.start();
	}

	private void findViews() {
		play_main_videoview = (IjkVideoView) findViewById(R.id.play_main_videoview);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Player teardown is handed to a new thread, and unregisterReceiver runs right after
		// starting it without waiting for the teardown to finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				play_main_videoview.stopPlayback();
				play_main_videoview.stopBackgroundPlay();
				play_main_videoview.release(true);
			}
		}).start();
		unregisterReceiver(netConnectivityChangeReceiver);
	}

	@Override
	public void actionScreenNO() {
		// Repeats the onCreate start sequence (aspect setting, path, start) so playback reopens
		// the stream from scratch.
		play_main_videoview.toggleAspectRatio(1);
		play_main_videoview.setVideoPath(roomVedioLink);
		play_main_videoview.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exit_iv:
			finish();
			break;
		case R.id.sega_ubeanex:
			startActivity(new Intent(this, UBeanExchangeActivity.class));
			break;
		case R.id.sega_recharge:
			startActivity(new Intent(this, PayStyleActivity.class));
			break;
		default:
			break;
		}
		// Runs for every click, including ids that fall to the default branch.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 获取点度任务信息
	 */
	@Override
	public void dotTodotTaskType(FunctionItem functionTask) {

	}

	@Override
	public void onFinishActivity() {

	}

	/**
	 * @title 电话状态
	 */

	@Override
	public void phoneState(TelephonyManager telephonyManager) {
		// Ringing and off-hook both stop and fully release the player, while the idle state does
		// nothing; playback only comes back through actionScreenNO or changeNetSuccess.
		switch (telephonyManager.getCallState()) {
		case TelephonyManager.CALL_STATE_RINGING:// 响铃
			play_main_videoview.stopPlayback();
			play_main_videoview.stopBackgroundPlay();
			play_main_videoview.release(true);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			play_main_videoview.stopPlayback();
			play_main_videoview.stopBackgroundPlay();
			play_main_videoview.release(true);
			break;
		}
	}

	@Override
	public void changeNetSuccess() {
		Log.i("boliudizhi", "网络重连");
		// The restart is skipped while the view field is still null.
		if (play_main_videoview != null) {
			Log.i("boliudizhi", "网络重连不等于null");
			play_main_videoview.toggleAspectRatio(1);
			play_main_videoview.setVideoPath(roomVedioLink);
			play_main_videoview.start();
		}
	}

	@Override
	public void systemShutOpenfire() {

	}

	@Override
	public void chatRoomMessageNotice(String chatroomId,
			String privateMessagePoint) {

	}

	@Override
	public void chatRoomDialog(String[] chatroomDialogBodys) {

	}

	@Override
	public void snedExitRoomPresence(Intent intent) {

	}

}
