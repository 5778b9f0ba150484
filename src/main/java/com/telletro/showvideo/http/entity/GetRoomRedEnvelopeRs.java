/*
 * Holds the room red-envelope reply: result code, message, return key and the list of red-envelope
 * entries.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

/**
 * 获取房间红包信息返回实体类
 */
public class GetRoomRedEnvelopeRs extends BaseEntity {
    public String result, msg;
    public MessageEntityRs returnkey;
    public ArrayList<RedInfoEntity> redlist;
}
