/*
 * Reply holder with result, msg, a KnockREStatusKey and a MessageEntityRs.
 */
package com.telletro.showvideo.http.entity;

public class KnockREStatusRs extends BaseEntity {
	public String result;
	
	public String msg;
	
	public KnockREStatusKey key;
	
	public MessageEntityRs returnkey;
}
