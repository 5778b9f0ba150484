/*
 * Plain holder for the des and time strings of a response.
 */
package com.telletro.showvideo.http.entity;

public class RoomMircRsEntity {//: { }	返回的内容
    public String des ;// : "1440925376"	禁言时间    系统返回的聊天消息--当des不为空时，是系统消息，且时间由des参数指定；否则时间由服务器指定
    public String time;
}
