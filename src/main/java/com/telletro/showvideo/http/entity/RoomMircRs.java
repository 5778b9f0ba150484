package com.telletro.showvideo.http.entity;

/**
 * Reply to RoomMircRq. When result is "error", msg holds the reason.
 */
public class RoomMircRs extends BaseEntity {
    public String result ;// : "error",接口请求结果 error:请求失败  success:请求成功
    public String msg ;// : "您已被禁言"	错误消息
    public RoomMircRsEntity key;
}
