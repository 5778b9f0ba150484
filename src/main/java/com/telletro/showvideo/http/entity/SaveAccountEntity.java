package com.telletro.showvideo.http.entity;

/**
 * One saved account entry. iscurrent is "1" for the current account and "0" otherwise.
 */
public class SaveAccountEntity {
	public String name ;
	public String sign ;//签名
	public String time ;
	public String iscurrent ;//iscurrent 0:不是当前账号 1:当前账号
}
