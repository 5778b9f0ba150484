/*
 * Public string fields for a linking change: a type code plus a set of fields prefixed a_ and a
 * set prefixed b_.
 */
package com.telletro.showvideo.entity;

/**
 * 变更连麦
 */
public class RoomLinkStyleChangeEntity {
	public String type;//type ：0 暂停连麦 ，1 暂停并独白，2 继续连麦，3修改连麦类型，4拉单主播视频,6不滚显示
	public String a_rid;
	public String a_username;
	public String a_userimage;
	public String a_rvideourl;
	public String a_rimage;
	public String b_rid;
	public String b_rvideourl;
	public String b_rimage;
	public String f_wtype;
}
