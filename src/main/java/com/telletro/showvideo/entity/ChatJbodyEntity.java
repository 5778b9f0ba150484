package com.telletro.showvideo.entity;

/**
 * 聊天记录单条数据 json解析
 */
public class ChatJbodyEntity {

    public String a1;
    /**接收人id*/
    public String a2;

    /**发送人id*/
    public String a3;

    public String a4;

    /**聊天内容*/
    public String a5;

    public String b1;

    public String b2;

    /**发送时间*/
    public String b3;

    /**发送人性别*/
    public String b4;

    /**发送人头像*/
    public String b5;

    /**发送人昵称*/
    public String c1;


}
