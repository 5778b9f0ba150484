/*
 * Holds the logged-in user's session and profile as public fields: credentials and login time,
 * levels and their icon URLs, guild, family, room, balances and counters. It repeats many
 * FriendInfoEntity fields but is a separate class, so a shared field added to one is not present
 * in the other. The no-argument constructor leaves every field but experiencelevel null; the
 * three-argument one fills only userid, password and systemtime.
 */
package com.telletro.showvide.db.entity;

import com.telletro.showvideo.http.entity.FansDevoteEntity;

import java.util.ArrayList;

public class LoginEntity {
	public int _id;
	public String userid;
	/**
	 * A plain String in a public field, readable by any code that holds the entity.
	 */
	public String password;
	public String systemtime;
	public String username;
	public String headiconurl;
	public String logintype;// 登陆类型1：手机 ,2：QQ, 3:微信, 4：微博
	public String leveltype;// 用户等级标准：1,等级；2、土豪；3、才女；4、萌神；5、明星
	public String richeslevel;// 用户土豪等级
	public String talentlevel;// 用户才女等级
	public String shinelevel;// 用户明星等级
	public String shineleveldes;// 用户明星等级
	public String medalmark;
	public String role;// 用户权限：10，普通用户；20管理员；30超级管理员
	public String groupid;
	public String tploginid;
	public String FCharge_url;
	public String isFCharge;
	public String vipurl;
	public String isonstealth;
	public String stealthname;
	public String prettycode;//U豆now号
	public String scontent;
	public String servermark;
	public String sex;
	public String age;
	public String address;
	public String currentexperience;
	/**
	 * Stays "0" after either constructor, since neither overwrites it.
	 */
	public String experiencelevel="0";
	public String nextexperience;
	public String nextexperiencelevel;
	public String nextexperience_value;
	public String nextTalent;
	public String nextTalentlevel;
	public String nextRiches;
	public String nextRicheslevel;
	public String nexttalent_value;
	public String nextshine_value;
	public String nextriches_value;
	public String bhiconurl;	//背包按钮地址
	public String totalvalue;
	public String sociatyid;
	public String sociatylevel;
	public String sociatylevelurl;
	public String sociatyname;
	public String sociatyshortname;
	public String sociatyvaluelevel;
	public String sociatyheadiconurl;
	public String elevelurl;
	public String slevelurl;
	public String tlevelurl;
	public String rlevelurl;
	public String allmedalmark;
	public String rankmark;
	
	
	
	
	
	
	public String agvalue;
	public String agvaluelevel;
	public String agtype;
	public String agheadiconurl;
	public String agshortname;
	public String agname;
	public String aglevel;
	public String agtotalvalue;
	
	/**
	 * Balances such as myGold, myGameBean and myUDou are Strings; parse them before any
	 * arithmetic.
	 */
	public String myGold;
	public String consumeGold;
	public String consumeIntegral;
	public String richlever;
	public String myGameBean;//金豆数量
	public String myUDou;//U豆数量
	public String unpscheck;//升级验证
	public String randombday;
	public String ischecksex;
	public String ischeckbday;
	public String pagupneed;
	public String pagratio;
	public String dyncount;
	public String fanscount;
	public String getgift;
	public String myIntegral;
	public String myIntegralDou;
	public String giftcount;
	public String medalcount;
	public String attentioncount;
	public String isreceive;
	public String examinecount;
	public String elevelratio;
	public String shinelevelratio;
	public String tlevelratio;
	public String useralbumrq;
	public String rlevelratio;
	public String roomid;
	public String roomtype;
	public String roomheadiconurl;
	public String roomrole;
	public String roomricheslevel;
	public String roomtalentlevel;
	public String roomname;
	public String roomimage;
	public String roomisonline;
	public String roomVedioLink;
	public String carimage;
	public String carname;
	public String carid;
	public String cargrowvalue;
	public String mypositon;
	public String mypositonname;
	public String oldphone;
	public String isbangemail;
	public String myfriend;
	public String isindiana;
	public String plevelurl;
	/**
	 * Starts null after either constructor; nothing here creates the list.
	 */
	public ArrayList<FansDevoteEntity> dlist;
	/**
	 * Leaves every field at its initial value; callers then set fields directly.
	 */
	public LoginEntity(){
		
	}
	/**
	 * Sets only these three fields: new LoginEntity(id, pwd, now) yields an entity whose username,
	 * headiconurl and the rest are still null.
	 */
	public LoginEntity(String userid,String password,String systemtime){
		this.userid = userid;
		this.password = password;
		this.systemtime = systemtime;
	}
}
