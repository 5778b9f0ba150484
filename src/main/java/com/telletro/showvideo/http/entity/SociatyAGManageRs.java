/*
 * Reply to the manage request: result, msg, a returnkey message and a SociatyAGManageRsEntity
 * payload.
 */
package com.telletro.showvideo.http.entity;

public class SociatyAGManageRs extends BaseEntity {
	public String result;
	public String msg;
	public MessageEntityRs returnkey;
	public SociatyAGManageRsEntity key;
	
}
