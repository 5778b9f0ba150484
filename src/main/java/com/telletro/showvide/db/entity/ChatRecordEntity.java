/*
 * Holds one direct chat message; read, type and issend are ints, and type starts at 1.
 */
package com.telletro.showvide.db.entity;

public class ChatRecordEntity {
	public int _id;
	public String my_id;
	public String friend_id;
	public String chatrecord;
	public int read;//0:未读; 1:已读
	public String systime;
	public String chattime;
	public String distance;
	public String image;
	public int type=1;//av点聊8//声音信件1;
	public int issend;//1 是正 0为反
}
