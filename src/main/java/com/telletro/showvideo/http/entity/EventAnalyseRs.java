/*
 * Response holder for the event request: result, message and a nested returnkey.
 */
package com.telletro.showvideo.http.entity;

public class EventAnalyseRs extends BaseEntity {
	public String result;
    public String msg;
    public MessageEntityRs returnkey;
}
