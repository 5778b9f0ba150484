package com.telletro.showvideo.entity;

/**
 * 公屏消息 维护bean
 */

public class PublicMessageEntity {
	
	public String messageindex;//消息索引
	/**
	 * Starts as "0", so a message counts as non-system unless set to "1".
	 */
	public String istem="0";//是否是系统消息0 不是 1 是
	public String islocalmsg;//是否是本地消息
	public String message;//消息
	public boolean is2Padding = false;//是否是2个padding背景
	public int topAndBottomPadding = 0;//上下padding
	/**
	 * Starts as "0"; the bubble background is compared as a string.
	 */
	public String msgbg="0";//气泡背景


}
