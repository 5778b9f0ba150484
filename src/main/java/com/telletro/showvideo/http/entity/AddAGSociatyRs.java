package com.telletro.showvideo.http.entity;

/**
 * Join reply; key carries the join state flags.
 */
public class AddAGSociatyRs extends  BaseEntity {
	/**
	 * result : 1
msg : 信息
key ：参数
returnkey ：校验码
	 */
 public String result,msg;
 public AddAGSociatyRsEntity key;
 public MessageEntityRs returnkey;
}
