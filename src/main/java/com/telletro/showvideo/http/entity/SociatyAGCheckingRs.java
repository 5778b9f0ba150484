/*
 * Reply to the checking request: result and msg, plus two nested objects.
 */
package com.telletro.showvideo.http.entity;

public class SociatyAGCheckingRs extends BaseEntity{
	public String result;
	public String msg;
	public MessageEntityRs returnkey;
	public SociatyAGCheckingEntity key;
}
