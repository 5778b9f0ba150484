/*
 * Pairs a row id, owner id and timestamp with one ChatroomRsEntity.
 */
package com.telletro.showvide.db.entity;

import com.telletro.showvideo.http.entity.ChatroomRsEntity;

public class RecentlyReadEntity {
	public int _id;
	public String my_id;
	public String systemtime;
	public ChatroomRsEntity entity;
}
