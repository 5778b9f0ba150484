/*
 * Describes the shape of the room background reply: a result code, a return key, a message and the
 * background entries.
 */
package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

public class GetRoomBgListRs extends BaseEntity {
	public String result;
	public MessageEntityRs returnkey;
	public String msg;
	public ArrayList<GetRoomBgListRsEntity> list;
}
