/*
 * Plain holder for one row of the text-list response, with user fields followed by room fields. It
 * has no methods and no parcel support, so it is filled and read field by field.
 */
package com.telletro.showvideo.http.entity;

public class GetUserTextListEntity {

	public String userid;
	public String username;
	public String headiconurl;
	public String type;
	public String title;
	public String titledes;
	public String content;
	// 房间
	public String roomid;
	public String roomVedioLink;
	public String roomisonline;
	public String roomname;
	public String roomricheslevel;
	public String roomtalentlevel;
	public String roomheadiconurl;
	public String roomrole;
	public String roomimage;
	public String roomtype;
	public String agid;
	public String ismember;
	public String sign;
	public String medalmark;

}
