package com.telletro.showvideo.http.entity;

/**
 * Reply to RoomConnectMicroRq. result is "success" or "error".
 */
public class RoomConnectMicroRs extends BaseEntity {
	public String result;// : "success",接口请求结果 error:请求失败  success:请求成功
	public String msg;//: "拒绝成功"	错误消息
}
