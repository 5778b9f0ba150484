package com.telletro.showvideo.entity;

public class SystemBroadCastEntity {
	public String type;// 消息的type
	public String id;// 物品id
	public String rid;// 主播id
	public String rimage;// 主播头像图片
	public String name;// 物品名称
	/**
	 * role, rrole and tlevel share this one comment.
	 */
	public String  role,  rrole,tlevel;//陪读模式
	/**
	 * These three fields share the anchor-level comment.
	 */
	public String rlevel,rrlevel,rtlevel;//主播等级
	public String rtype;// 主播等级type
	public String rname;// 主播名称
	public String content;// 消息
	public String url;// 点击跳转地址
	public String isenterroom;// 是否在主播房间 0 不在 1 在
	public String risonline;// 主播是否在线  0 不在 1 在
	/**
	 * Kept as a string, values "1" to "4".
	 */
	public String guardiantype;//守护类型 1为世界级，2为平台级，3为房间级，4为VIP级
	public String rVedioLink;//PK地址
	
	public String newcontent;//缺省
}
