/*
 * Response holder for the user list: result and msg, a key object, returnkey and the user rows.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class GetUserListRs extends BaseEntity {
	public String result;
	public String msg;

	public GetUserListRsEntity key;

	public MessageEntityRs returnkey;

	public ArrayList<GetUserLisEntity> list;

}
