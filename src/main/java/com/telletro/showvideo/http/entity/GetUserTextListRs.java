package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

/**
 * Response for the user text list: a status with its message, plus a list of rows.
 */
public class GetUserTextListRs extends BaseEntity {
	public String result;
	public String msg;

	public MessageEntityRs returnkey;
	public ArrayList<GetUserTextListEntity> list;

}
