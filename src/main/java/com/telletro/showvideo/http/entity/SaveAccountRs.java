package com.telletro.showvideo.http.entity;

/**
 * Reply to SaveAccountRq. key carries the list of accounts.
 */
public class SaveAccountRs extends BaseEntity {
	public String result ;//:"success",接口请求结果 error:请求失败  success:请求成功
	public String msg ;//: "绑定成功"	错误消息
	public SaveAccountKey key ;
}
