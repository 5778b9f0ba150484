/*
 * Data for one room entry effect: user details, three float timings, two lists of trail entities
 * and string flags for the entry text and animation.
 */
package com.telletro.showvideo.entity;

import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.AnimkeyNewTrailEntity;

import java.util.ArrayList;

public class EntereffectKey {
	public String userid;
	public String headerImage;
	public String nickname;
	public String bgimgurl;
	public String userLevel;
	public float time1;
	public float time2;
	public float time3;
	/**
	 * Has no default list, so it is null until assigned.
	 */
	public ArrayList<AnimTrailEntity> list;
	public ArrayList<AnimkeyNewTrailEntity> newlist;
	public String tip;
	public String talentLevel;
	public String role;
	public String isshow;//是否显示进入直播间文字提示信息文字
	public String isshownew;//是否显示入场动画
	
	
}
