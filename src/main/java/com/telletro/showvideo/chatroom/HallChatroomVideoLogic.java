/*
 * Inflates the hall chat room video layout once and hands out its parts: a main and a connect-mic
 * IjkVideoView, two video containers with their image views, and the ChatroomVideoViewEntity given
 * at construction.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;

import tv.danmaku.ijk.media.example.services.IjkPlayerBaseVideo;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class HallChatroomVideoLogic extends IjkPlayerBaseVideo{
    
    private Activity mActivity;
    private IjkVideoView chatroom_videoview;
    private IjkVideoView chatroom_connectmicro_videoview;
    /**
     * Public, so callers reach the containers and cover images directly instead of through
     * getters.
     */
    public RelativeLayout video1_layout;
    public RelativeLayout video2_layout;
    public ImageView video1_imageview;
    public ImageView video2_imageview;
    private View mRootView;
    private ChatroomVideoViewEntity mChatroomVideoViewEntity;
    
    /**
     * Every view is found once here from a root inflated with no parent, so the caller must attach
     * getVideoRootView to a container for anything to show.
     */
    public HallChatroomVideoLogic(Activity at,ChatroomVideoViewEntity cvve){
        mActivity = at;
        mChatroomVideoViewEntity = cvve;
        
        mRootView = LayoutInflater.from(at).inflate(R.layout.hall_chatroom_video, null);
        chatroom_videoview = (IjkVideoView) mRootView.findViewById(R.id.chatroom_videoview);
        chatroom_connectmicro_videoview = (IjkVideoView) mRootView.findViewById(R.id.chatroom_connectmicro_videoview);
        video1_layout = (RelativeLayout) mRootView.findViewById(R.id.video1_layout);
        video2_layout = (RelativeLayout) mRootView.findViewById(R.id.video2_layout);
        video1_imageview = (ImageView) mRootView.findViewById(R.id.video1_imageview);
        video2_imageview = (ImageView) mRootView.findViewById(R.id.video2_imageview);
        
    }

    
    public View getVideoRootView(){
        return mRootView;
    }
    
    public IjkVideoView getVideoView(){
        return chatroom_videoview;
    }
    
    /**
     * Second player view, separate from the one getVideoView returns.
     */
    public IjkVideoView getConnectMicroVideoView(){
        return chatroom_connectmicro_videoview;
    }
    
    public ChatroomVideoViewEntity getChatroomVideoViewEntity(){
        return mChatroomVideoViewEntity;
    }

}
