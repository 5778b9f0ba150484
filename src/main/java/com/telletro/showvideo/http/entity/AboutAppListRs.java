package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

/**
 * Reply to AboutAppListRq; returnkey holds the check value.
 */
public class AboutAppListRs extends BaseEntity {
	/**
	 * result :1
msg :信息
list : 列表
returnkey ：校验码
	 */
	public String result,msg;
	public ArrayList<AboutAppListEntity> list;
	public MessageEntityRs returnkey;
}
