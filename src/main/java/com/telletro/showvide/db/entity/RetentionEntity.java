package com.telletro.showvide.db.entity;

/**
 * One retention event (room entered, login from a room ...) kept in the retention table until it is
 * uploaded; type tells the event, isreg whether the account was newly registered.
 */
public class RetentionEntity {
	public int _id;
	public String uid;
	public String rlevel;
	public String rid;
	public String tlevel;
	public String type;
	public String isreg;
}
