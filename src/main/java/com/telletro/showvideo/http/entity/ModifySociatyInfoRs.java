package com.telletro.showvideo.http.entity;

/**
 *        修改公会信息返回
 * 
 */
public class ModifySociatyInfoRs extends BaseEntity {
	public String result;// 结果
	public String msg; // 返回信息
	public UserInfoUpDateKey key; // key键
	public MessageEntityRs returnkey;//原生返回
}
