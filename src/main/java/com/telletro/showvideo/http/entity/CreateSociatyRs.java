/*
 * Response holder with result, msg, a nested key object and a returnkey message.
 */
package com.telletro.showvideo.http.entity;

public class CreateSociatyRs extends BaseEntity {
	public String result;
	public String msg;
	public CreateSociatyRsKey key;
	public MessageEntityRs returnkey;

}
