/*
 * Holds a friend's or another user's profile as public fields: ids, levels with their icon URLs
 * and ratios, guild, family, room, car and counters. It has no methods, so each value is whatever
 * the code filling it sets, and apart from experiencelevel every String starts null.
 * Numeric-looking fields such as fanscount or giftcount are kept as Strings, so any arithmetic
 * needs parsing first.
 */
package com.telletro.showvide.db.entity;

import com.telletro.showvideo.http.entity.FansDevoteEntity;

import java.util.ArrayList;

public class FriendInfoEntity {
	public int _id;
	public String my_id;
	public String friend_id;
	public String userid;
	public String username;
	public String headiconurl;
	public String richlever;
	public String leveltype;
	public String richeslevel;
	public String talentlevel;
	public String shinelevel;
	public String medalmark;
	public String mypositon;
	public String mypositonname;
	public String role;
	public String groupid;
	public String relation;
	public String isreceive;
	public String getgift;
	public String sociatyid;
	public String sociatylevel;
	public String sociatylevelurl;
	public String sociatyname;
	public String bhiconurl;
	public String roomid;
	public String vipurl;
	public String prettycode;//U豆now号
	public String roomrole;//0房主1管理资2 游客
	public String roomname;
	public String roomimage;
	public String roomisonline;
	public String roomtype;
	public String roomricheslevel;
	public String roomtalentlevel;
	public String roomVedioLink;
	public String useralbumrq;
	public String nexttalent_value;
	public String nextshine_value;
	public String nextriches_value;
	public String cargrowvalue;
	public String examinecount;
	
	public String rankmark;
	public String age;
	public String servermark;
	public String isbanstatus;//0正常，1为封号
	public String isbannew;
	public String isbannewdes;
	public String scontent;
	public String systemtime;
	public String time;
	public String agvalue;
	public String agvaluelevel;
	public String agtype;
	public String agheadiconurl;
	public String agshortname;
	public String agname;
	public String aglevel;
	public String agtotalvalue;
	public String roomheadiconurl;
	
	
	public String address;
	public String sex;
	public String currentexperience;
	/**
	 * Starts as "0" rather than null, so code that reads the level before it is filled still gets
	 * a parseable value.
	 */
	public String experiencelevel="0";
	public String nextexperience;
	public String nextexperiencelevel;
	public String nextexperience_value;
	public String nextTalent;
	public String nextTalentlevel;
	public String nextRiches;
	public String nextRicheslevel;
	public String carid;
	public String carname;
	public String carimage;
	public String fanscount;
	public String elevelurl;
	//等级比率
	
	public String elevelratio;
	
	public String slevelurl;
	
	public String shinelevelratio;
	
	public String tlevelurl;
	
	public String tlevelratio;
	
	public String rlevelurl;
	
	public String rlevelratio;
	public String dyncount;
	public String giftcount;
	public String medalcount;
	public String allmedalmark;
	public String attentioncount;
	public String tploginid;
	public String sociatyvaluelevel;
	public String sociatyshortname;
	public String plevelurl;
	public String consumeGold;
	public String consumeIntegral;
	public String pagupneed;
	public String pagratio;
	/**
	 * A String like the other flags, so compare it as text, not as a boolean.
	 */
	public String isInBlack;
	/**
	 * Holds FansDevoteEntity items; it starts null, not empty, so check it before iterating.
	 */
	public ArrayList<FansDevoteEntity> dlist;
	
}
