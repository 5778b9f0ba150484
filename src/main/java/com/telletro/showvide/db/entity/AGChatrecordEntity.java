/*
 * Carries one guild chat row between AGChatrecordService's insert and its cursor mapping, and is
 * Serializable.
 */
package com.telletro.showvide.db.entity;

import java.io.Serializable;

public class AGChatrecordEntity implements Serializable {
	public int _id;
	public String groupid;
	public String userid;
	public String username;
	/**
	 * AGChatrecordService neither stores this nor agheadiconurl, so rows it loads leave both null.
	 */
	public String agname;
	public String positonname;
	public String headiconurl;
	public String agheadiconurl;
	public String chatrecord;
	public String read;// 0:未读; 1:已读
	public String systemtime;
	public String time;
	public String agcontent;
	public String issucess;//0失败  1成功
}
