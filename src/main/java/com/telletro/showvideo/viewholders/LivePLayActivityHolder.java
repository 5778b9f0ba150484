/*
 * Collects references to the live-play screen's views in one object, grouped by the main video and
 * its loading screen, the co-host video and its own loading screen, the co-host controls, the
 * beauty toggle, the pk animation view and the co-host streaming controls. Every lookup runs once
 * in the constructor against the activity's current content view, so it must be built after the
 * layout is set. The fields are public and mutable, so callers read and swap them directly.
 */
package com.telletro.showvideo.viewholders;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.view.ScreenAnimationView;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class LivePLayActivityHolder {
	//-----------------------普通视频直播-----------------------------
	//.视频层,直播间背景
	public RelativeLayout chatroom_videoviewloading_layout;//视频
	public RelativeLayout chatroom_layout;//视频背景
	public IjkVideoView play_main_videoview;//视频视图

	public ImageView exit_iv;//退出直播间
	/**
	 * Pager laid over the video, found under the id viewpager.
	 */
	public ViewPager viewPager;
	//加载界面
	public RelativeLayout content_layout;
	public LinearLayout loading_layout;
	public ImageView chatroom_loading_imageview;
	public ProgressBar chatroom_loading_progressbar;
	public TextView chatroom_loading_textview;
	//-----------------------连麦画面视频部分-----------------------------
	public RelativeLayout chatroom_connectmicro_videoview_layout;
	public IjkVideoView playlive_conmir_videoview;

	//背景图
	public ImageView chatroom_connectmicro_loading_imageview;
	public LinearLayout connectmicro_loading_layout;
	public TextView	chatroom_connectmicro_loading_textview;
	public ProgressBar chatroom_connectmicro_loading_progressbar;
	//-----------------------连麦控制按钮-----------------------------
	public LinearLayout video_layout;

	//-----------------------美颜、结束直播-----------------------------
	public RelativeLayout dim_layout;//美颜
	public ImageView dim_iv;//美颜

	//pk
	public ScreenAnimationView svg_bg_sav;
	//--主播连麦上麦观看端的UI---------------------------------------------------------------------------------------
	public RelativeLayout connmirc_push_rl;
	public ImageView connmirc_circle_photo_iv;//边框圆照片

	public ImageView connmirc_push_camera_iv;//切换摄像头
	public ImageView connmirc_push_exit_iv;//结束直播


	/**
	 * Each lookup yields null when the id is missing from the current layout. A cast throws
	 * ClassCastException when the id belongs to a view of another type.
	 */
	public LivePLayActivityHolder(final Activity activity) {
		chatroom_videoviewloading_layout = (RelativeLayout) activity.findViewById(R.id.chatroom_videoviewloading_layout);
		chatroom_layout = (RelativeLayout) activity.findViewById(R.id.chatroom_layout);//视频背景
		play_main_videoview = (IjkVideoView) activity.findViewById(R.id.play_main_videoview);//视频视图

		exit_iv = (ImageView) activity.findViewById(R.id.exit_iv);
		viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
		//加载界面
		content_layout = (RelativeLayout) activity.findViewById(R.id.content_layout);
		loading_layout = (LinearLayout) activity.findViewById(R.id.loading_layout);
		chatroom_loading_imageview = (ImageView) activity.findViewById(R.id.chatroom_loading_imageview);
		chatroom_loading_progressbar = (ProgressBar) activity.findViewById(R.id.chatroom_loading_progressbar);
		chatroom_loading_textview = (TextView) activity.findViewById(R.id.chatroom_loading_textview);
		//-----------------------连麦画面视频部分-----------------------------
		chatroom_connectmicro_videoview_layout = (RelativeLayout) activity.findViewById(R.id.chatroom_connectmicro_videoview_layout);
		playlive_conmir_videoview = (IjkVideoView) activity.findViewById(R.id.playlive_conmir_videoview);
		//-----------------------连麦背景图---与加载共用-----------------------------
		chatroom_connectmicro_loading_imageview = (ImageView) activity.findViewById(R.id.chatroom_connectmicro_loading_imageview);
		connectmicro_loading_layout = (LinearLayout) activity.findViewById(R.id.connectmicro_loading_layout);
		chatroom_connectmicro_loading_textview = (TextView) activity.findViewById(R.id.chatroom_connectmicro_loading_textview);
		chatroom_connectmicro_loading_progressbar = (ProgressBar) activity.findViewById(R.id.chatroom_connectmicro_loading_progressbar);
		//-----------------------连麦控制-----------------------------
		video_layout = (LinearLayout) activity.findViewById(R.id.video_layout);

		//-----------------------美颜、结束直播-----------------------------
		dim_layout = (RelativeLayout) activity.findViewById(R.id.dim_layout);
		dim_iv = (ImageView) activity.findViewById(R.id.dim_iv);
		svg_bg_sav = (ScreenAnimationView) activity.findViewById(R.id.svg_bg_sav);

		//(3)--主播连麦上麦观看端的UI
		connmirc_push_rl = (RelativeLayout)activity.findViewById(R.id.connmirc_push_rl);
		connmirc_circle_photo_iv = (ImageView)activity.findViewById(R.id.connmirc_circle_photo_iv);

		connmirc_push_camera_iv = (ImageView)activity.findViewById(R.id.connmirc_push_camera_iv);
		connmirc_push_exit_iv = (ImageView)activity.findViewById(R.id.connmirc_push_exit_iv);

    }
}
