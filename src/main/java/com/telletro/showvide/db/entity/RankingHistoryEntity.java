/*
 * Holds one ranking-history row: its id, a user id and a type string.
 */
package com.telletro.showvide.db.entity;

public class RankingHistoryEntity {
	public int _id;
	public String userid;
	public String type;
}
