/*
 * Holds references that the chat room video screen shares: login and room data, a network flag, a
 * video listener, the view holder, several logic objects and the Activity. It has no behaviour of
 * its own, and each object field stays null until a caller assigns it.
 */
package com.telletro.showvideo.entity;

import android.app.Activity;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;

import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;

public class ChatroomVideoViewEntity {

    public LoginEntity mLoginEntity;

    public ChatroomRsEntity mChatroomRsEntity;

    /**
     * Defaults to false until set.
     */
    public boolean isNetConnection;

    public VideoViewListener mVideoViewListener;

    public ChatroomActivityHolder mChatroomActivityHolder;
    
    public ChatroomCaromLogic chatroomCaromLogic;

    public UyiChatroomFloatLogic mUyiChatroomFloatLogic;

    public ChatroomTabsLogic mChatroomTabsLogic;

    public Activity mActivity;

    public PopularLoveLogic mPopularLoveLogic;
}
