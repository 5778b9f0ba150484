/*
 * Plain holder for one list row: two strings, sign and title.
 */
package com.telletro.showvideo.http.entity;

/**
 * 订单列表条目数据
 */
public class DetailListEntity {

	public String sign;

	public String title;
	
}
