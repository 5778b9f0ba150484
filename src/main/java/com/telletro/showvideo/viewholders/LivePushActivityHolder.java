/*
 * Collects the views of the live push activity. The constructor looks up each view by id on an
 * Activity whose content view is already set, casts it, and stores it in a public field for the
 * activity code to use. The fields cover a loading panel, the camera preview with its video view
 * and controls, and a second player area with its own loading indicator. The holder keeps no
 * reference to the activity once the constructor returns.
 */
package com.telletro.showvideo.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.view.ScreenAnimationView;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * Built once per activity. Each bound field is fixed at construction and holds null where the
 * current content view has no view with that id.
 */
public class LivePushActivityHolder {
    public View mUnreglogin;
    //对话框相关
    public RelativeLayout chatroom_videoviewloading_layout;//加载对话框
    public ImageView chatroom_loading_imageview;
    public LinearLayout loading_layout;
    public TextView chatroom_loading_textview;
    public ProgressBar chatroom_loading_progressbar;
    public RelativeLayout chatroom_layout;
    public RelativeLayout content_layout;
    public ImageView exit_iv;
    public ViewPager viewPager;
    public ScreenAnimationView svg_bg_sav;
    public LinearLayout preview_layout;//预览界面
    public LinearLayout video_layout;
    public RelativeLayout dim_layout;//美颜背景半透明层
    public ImageView dim_iv;
    public TXCloudVideoView push_main_videoview;//点击屏幕聚焦
    public ImageView beauty_iv;//美颜
    public ImageView camera_iv;//闪光灯
    public ImageView reversal_bt;//反转摄像头
    public TextView pre_camera_tv;
    public TextView post_camera_tv;
    public RelativeLayout liveplay_conmir_layout;
    public IjkVideoView liveplay_conmir_videoview;
    public ImageView liveplay_conmir_bg_iv;
    public LinearLayout liveplay_conmir_loading_layout;
    public TextView liveplay_conmir_loading_tv;
    public ProgressBar liveplay_conmir_loading_progressbar;
    public ImageView connmirc_circle_photo_iv;
    /**
     * Must be called after the activity's content view is set, because Activity.findViewById
     * searches the window's current view tree and returns null before there is one. A view whose
     * class does not match its cast throws ClassCastException here.
     */
    public LivePushActivityHolder(Activity activity) {
        chatroom_videoviewloading_layout = (RelativeLayout) activity.findViewById(R.id.chatroom_videoviewloading_layout);
        chatroom_loading_imageview = (ImageView) activity.findViewById(R.id.chatroom_loading_imageview);
        loading_layout = (LinearLayout) activity.findViewById(R.id.loading_layout);
        chatroom_loading_textview = (TextView) activity.findViewById(R.id.chatroom_loading_textview);
        chatroom_loading_progressbar = (ProgressBar) activity.findViewById(R.id.chatroom_loading_progressbar);
        chatroom_layout = (RelativeLayout) activity.findViewById(R.id.chatroom_layout);
        content_layout = (RelativeLayout) activity.findViewById(R.id.content_layout);
        exit_iv = (ImageView) activity.findViewById(R.id.exit_iv);
        svg_bg_sav = (ScreenAnimationView) activity.findViewById(R.id.svg_bg_sav);
        // Typed as TXCloudVideoView from com.tencent.rtmp.ui, so the layout element with this id
        // must be that class or a subclass.
        push_main_videoview = (TXCloudVideoView) activity.findViewById(R.id.push_main_videoview);
        preview_layout = (LinearLayout) activity.findViewById(R.id.preview_layout);
        exit_iv = (ImageView) activity.findViewById(R.id.exit_iv);
        // Has no cast because findViewById is generic and infers ViewPager from the field's type.
        // A mismatched view still fails with ClassCastException on assignment.
        viewPager = activity.findViewById(R.id.viewpager);
        beauty_iv = (ImageView) activity.findViewById(R.id.beauty_iv);
        camera_iv = (ImageView) activity.findViewById(R.id.camera_iv);
        reversal_bt = (ImageView) activity.findViewById(R.id.reversal_bt);
        pre_camera_tv = (TextView) activity.findViewById(R.id.pre_camera_tv);
        post_camera_tv = (TextView) activity.findViewById(R.id.post_camera_tv);
        liveplay_conmir_layout = (RelativeLayout) activity.findViewById(R.id.liveplay_conmir_layout);
        // Typed as IjkVideoView from tv.danmaku.ijk.media.example.widget.media, so the layout view
        // with this id must be that class or a subclass.
        liveplay_conmir_videoview = (IjkVideoView)activity.findViewById(R.id.liveplay_conmir_videoview);
        liveplay_conmir_bg_iv = (ImageView) activity.findViewById(R.id.liveplay_conmir_bg_iv);
        liveplay_conmir_loading_layout = (LinearLayout)activity.findViewById(R.id.liveplay_conmir_loading_layout);
        liveplay_conmir_loading_tv = (TextView)activity.findViewById(R.id.liveplay_conmir_loading_tv);
        liveplay_conmir_loading_progressbar = (ProgressBar)activity.findViewById(R.id.liveplay_conmir_loading_progressbar);
        video_layout = (LinearLayout)activity.findViewById(R.id.video_layout);
        dim_layout = (RelativeLayout) activity.findViewById(R.id.dim_layout);
        dim_iv = (ImageView) activity.findViewById(R.id.dim_iv);
        connmirc_circle_photo_iv = (ImageView) activity.findViewById(R.id.connmirc_circle_photo_iv);
    }

}
