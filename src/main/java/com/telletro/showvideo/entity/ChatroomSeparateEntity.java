/*
 * Per-room state holder. It keeps two LinkedBlockingQueues of public and private message strings,
 * a room response object, a new-message flag and integer counters that start at zero.
 */
package com.telletro.showvideo.entity;

import com.telletro.showvideo.http.entity.ChatroomRsEntity;

import java.util.concurrent.LinkedBlockingQueue;

public class ChatroomSeparateEntity {
    /**
     * The queues are created without a capacity, so adding to them never blocks.
     */
    public LinkedBlockingQueue<String> publicMessageList = new LinkedBlockingQueue<String>();
    public LinkedBlockingQueue<String> privateMessageList = new LinkedBlockingQueue<String>();
    public ChatroomRsEntity mChatroomRs = new ChatroomRsEntity();
    public boolean isNewMessage = false;
    /**
     * 今日的祈福气球数
     */
    public int mHasBalloonCount = 0;
    /**
     * 加冕鸡的动画张数
     */
    public int mBalloonFrameCount = 0;
    /**
     * 该游戏是否在第一轮
     */
    public int mCount = 0;
    /**
     * 记录该游戏投注多少
     */
    public int mEachTime = 0;

}
