/*
 * Plain data holder for one gift event in a chat room: two counters, broadcast and limit flags as
 * strings, the SendGiftByTypeRs and goods entries, and the recipient.
 */
package com.telletro.showvideo.entity;

import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;

/**
 * 直播间轿厢实体类
 *
 */
public class ChatroomCaromEntity {

    /**
     * 每批最后一个要带大数字
     */
    public int mCaromCount = 0;

    /**
     * 接收到消息的个数
     */
    public int mCount;

    /**
     * 判断是全站礼物还是直播间礼物
     */
    public String issbcast;

    /**
     * 是限定礼物还是自己的
     */
    public String isdefine;

    /**
     * 主要是轿厢的信息和大礼物的动画信息
     */
    public SendGiftByTypeRs sendGiftByTypeRs;

    public GoodsListRsEntity mGoodsListEntity;

    /**
     * 送给谁
     */
    public String mSendTo;
}
