/*
 * Holds one account's identity, login flag, rank levels and guild and family details as public
 * fields. It has no behaviour, and every value is kept as a String, including numeric codes such
 * as role, leveltype and agtype.
 */
package com.telletro.showvide.db.entity;

public class AccountManageEntity {
	public int _id;
	public String userid;
	public String password;
	public String username;
	public String agname;
	public String headiconurl;
	public String groupid;
	public String prettycode;//U豆now号
	public String islogin;
	public String leveltype;// 用户等级标准：1,等级；2、土豪；3、才女；4、萌神；5、明星
	public String richeslevel;// 用户土豪等级
	public String talentlevel;// 用户才女等级
	public String shinelevel;// 用户明星等级
	public String medalmark;
	public String role;// 用户权限：10，普通用户；20管理员；30超级管理员
	public String agshortname;
	public String aglevel;//公会等级
	public String agtype;//公会类型：0:普通 1:官方公会
	public String pagratio;//会长年薪比例
	public String agvaluelevel;//公会等级
	public String pagupneed;//年薪需求
	public String sociatyid;//家族编号
	public String sociatyshortname;//家族简称
	public String sociatylevel;//家族等级
	public String sociatyvaluelevel;//家族值等级
}
