/*
 * Plain holder of three link strings for a pushed message, with no behavior.
 */
package com.telletro.showvideo.http.entity;

/**
 * 	   进入推送消息内容链接网页、主播房间、红包文章详情链接
 * 
 */
public class MessageLinkEntity {
	public String type; //详情内容类型，全屏显示或者是窗口显示
	public String urltype; //类型，0为红包，1为URL，2为红包文章
	public String id; // 进入主播房间ID和红包文章ID
}
