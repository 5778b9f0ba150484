/*
 * Activity-list reply holding result, msg, the GetActivityListKey payload and a returnkey.
 */
package com.telletro.showvideo.http.entity;

public class GetActivityListRs extends BaseEntity {
	public String result;
	public String msg;
	public GetActivityListKey key;
	public MessageEntityRs returnkey;
}
