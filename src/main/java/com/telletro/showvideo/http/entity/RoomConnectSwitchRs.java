package com.telletro.showvideo.http.entity;

/**
 * Reply to RoomConnectSwitchRq. result is "success" or "error".
 */
public class RoomConnectSwitchRs extends BaseEntity {
	public String result;// : "success",接口请求结果 error:请求失败  success:请求成功
	public String msg;//	错误消息
}
