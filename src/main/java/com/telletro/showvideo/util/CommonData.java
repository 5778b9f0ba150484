/*
 * Holds one app-wide set of helpers, reached through the lazily created object from getInstance or
 * called directly as statics. One group copies fields between the profile, login, friend,
 * chat-room and account entity types, so the same user can be shown in rooms and friend lists and
 * stored as the login. Another group formats and compares times, numbers and strings. A third
 * wraps Android services for network state, settings screens, files, views and dialogs. The only
 * instance state is the isChatting flag and the specialChar table; the statics share only the
 * application from MyApplicationProxy and values read through SharePreferenceSave. Logout runs
 * through exitLogin, which leaves the chat room, wipes the local tables and then drops the XMPP
 * connection, in that order.
 */
package com.telletro.showvideo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.signature.EmptySignature;
import com.switfpass.pay.utils.MD5;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.service.MessageService;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.LoginActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.http.entity.RoomUserInfoRsEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.xmpp.core.XmppManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonData {
	/**
	 * Selectors for getServerMarkStatus. Each value picks one field of the dash-separated mark
	 * string. For most keys the field index is the key minus one, so KEY_SERVERMARK_LOCATCHAT 1
	 * reads field 0 and KEY_SHOWPRETTYCODE 6 reads field 5. KEY_SERVERMARK_GAME 16 reads field 16
	 * and KEY_SERVERMARK_CHATROOMINDIALNA 17 reads field 17. Changing a value changes which field
	 * is read, so keep the values in step with the switch.
	 */
	public static final int KEY_ANCHORAUTHENTICATE = 7;
	public static final int KEY_ARMYCHIEF = 8;
	public static final int KEY_BALLOON = 13;
	public static final int KEY_COLLECT = 15;
	public static final int KEY_HASOPENHUIYUAN = 11;
	public static final int KEY_HASOPENHUIYUANH5 = 10;
	public static final int KEY_PARKING = 14;
	public static final int KEY_SERVERMARK_CHATROOMINDIALNA = 17;
	public static final int KEY_SERVERMARK_GAME = 16;
	public static final int KEY_SERVERMARK_INDIALNA = 5;
	public static final int KEY_SERVERMARK_INTEGRALINCOME = 3;
	public static final int KEY_SERVERMARK_LOCATCHAT = 1;
	public static final int KEY_SERVERMARK_OTHERCHAT = 2;
	public static final int KEY_SERVERMARK_PLAYVIDEO = 4;
	public static final int KEY_SHOWPRETTYCODE = 6;
	public static final int KEY_SIGNIN = 12;

	public boolean isChatting() {
		return isChatting;
	}

	public void setChatting(boolean isChatting) {
		this.isChatting = isChatting;
	}

	/**
	 * Set through setChatting and false until then. Callers normally reach it through getInstance,
	 * so it acts as app-wide state.
	 */
	private boolean isChatting = false;
	/**
	 * Null until the first getInstance call, then fixed for the life of the process.
	 */
	private static CommonData instance;


	/**
	 * Creates the shared object on the first call and returns that same object on every later
	 * call, so all callers see one isChatting flag.
	 */
	public static CommonData getInstance() {
		if (instance == null) {
			instance = new CommonData();
		}
		return instance;
	}

	/**
	 * Builds a chat-room entry for the logged-in user's own room from the stored login. userid is
	 * filled from roomid, not from loginEntity.userid. The name, image and level fields come from
	 * the room-prefixed login fields. Online time and popularity are set to empty strings.
	 */
	public ChatroomRsEntity login2ChatroomRsTransform(LoginEntity loginEntity){
		ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
		chatroomRsEntity.roomid = loginEntity.roomid;
		chatroomRsEntity.roomimage = loginEntity.roomimage;
		chatroomRsEntity.roomisonline = loginEntity.roomisonline;
		chatroomRsEntity.roomVedioLink = loginEntity.roomVedioLink;
		chatroomRsEntity.useralbums = loginEntity.useralbumrq;
		chatroomRsEntity.userid = loginEntity.roomid;
		chatroomRsEntity.useridentity = loginEntity.roomrole;
		chatroomRsEntity.userimage = loginEntity.roomheadiconurl;
		chatroomRsEntity.username = loginEntity.roomname;
		chatroomRsEntity.useronlinetime = "";
		chatroomRsEntity.userpopular = "";
		chatroomRsEntity.usertalentlevel = loginEntity.roomtalentlevel;
		chatroomRsEntity.userwealthlever = loginEntity.roomricheslevel;
		return chatroomRsEntity;
	}
	
	/**
	 * Same mapping as login2ChatroomRsTransform, but taken from a fetched profile. It also carries
	 * popularity, address, guild short name, group, medal, rank and room type. count and online
	 * time are set empty, and fields not listed keep the ChatroomRsEntity defaults.
	 */
	public ChatroomRsEntity userInfoRsTransform(UserInfoRsEntity userInfoRs) {
		ChatroomRsEntity chatroomRs = new ChatroomRsEntity();
		chatroomRs.roomid = userInfoRs.roomid;
		chatroomRs.roomimage = userInfoRs.roomimage;
		chatroomRs.roomisonline = userInfoRs.roomisonline;
		chatroomRs.roomVedioLink = userInfoRs.roomVedioLink;
		chatroomRs.useralbums = userInfoRs.useralbumrq;
		chatroomRs.userid = userInfoRs.roomid;
		chatroomRs.useridentity = userInfoRs.roomrole;
		chatroomRs.userimage = userInfoRs.roomheadiconurl;
		chatroomRs.username = userInfoRs.roomname;
		chatroomRs.useronlinetime = "";
		chatroomRs.userpopular = userInfoRs.userpopular;
		chatroomRs.usertalentlevel = userInfoRs.roomtalentlevel;
		chatroomRs.userwealthlever = userInfoRs.roomricheslevel;
		chatroomRs.address = userInfoRs.address;
		chatroomRs.agshortname = userInfoRs.agshortname;
		chatroomRs.count = "";
		chatroomRs.groupid = userInfoRs.groupid;
		chatroomRs.medalmark = userInfoRs.medalmark;
		chatroomRs.rankmark = userInfoRs.rankmark;
		chatroomRs.roomtype = userInfoRs.roomtype;
		return chatroomRs;
	}
	
	/**
	 * Merges a push message with the current login. Room, user, address, rank and medal fields
	 * come from loginEntity. Popularity, count, group, guild short name and the s_ fields come
	 * from the push entity. Every other field is set to an empty string explicitly, so none keeps
	 * a constructor default. Both arguments must be non-null.
	 */
	public static ChatroomRsEntity changeToChatroomRsEntity(PushInfoEntity entity,LoginEntity loginEntity) {
		ChatroomRsEntity ChatRsEntity = new ChatroomRsEntity();
		ChatRsEntity.roomname = loginEntity.roomname;//房间名
		ChatRsEntity.roombg_url = "";
		ChatRsEntity.roomtype_url = "";
		ChatRsEntity.game_url = "";
		ChatRsEntity.max_count = "";//最大用户数
		ChatRsEntity.cur_count = "";//当前用户数
		ChatRsEntity.roomid = loginEntity.roomid;
		ChatRsEntity.roomimage = loginEntity.roomimage;//房间图片
		ChatRsEntity.roomVedioLink = loginEntity.roomVedioLink;//视频播放地址
		ChatRsEntity.roomisonline = "";//是否在线
		ChatRsEntity.userid = loginEntity.userid;
		ChatRsEntity.username = loginEntity.username;//用户名
		ChatRsEntity.usertalentlevel = "";
		ChatRsEntity.userwealthlever = "";
		ChatRsEntity.userpopular = entity.userpopular;
		ChatRsEntity.useralbums = "";
		ChatRsEntity.useronlinetime = "";
		ChatRsEntity.userimage = "";
		ChatRsEntity.useridentity = "";
		ChatRsEntity.count = entity.count;
		ChatRsEntity.address = loginEntity.address;
		ChatRsEntity.rankmark = loginEntity.rankmark;
		ChatRsEntity.groupid = entity.groupid;
		ChatRsEntity.agshortname = entity.agshortname;
		ChatRsEntity.videotype = "";//视频类型
		ChatRsEntity.friendid = "";//好友id
		ChatRsEntity.friendurl = "";//好友头像
		ChatRsEntity.tcount = "";
		ChatRsEntity.medalmark = loginEntity.medalmark;//勋章
		ChatRsEntity.iscache = "";
		ChatRsEntity.s_title = entity.s_title;
		ChatRsEntity.s_content = entity.s_content;
		ChatRsEntity.s_image = entity.s_image;
		ChatRsEntity.s_url = entity.s_url;
		ChatRsEntity.distance = "";
		
		ChatRsEntity.roomdes = "";//房间简介
		ChatRsEntity.roomdes_bg = "";//房间背景图片
		ChatRsEntity.f_roomVedioLink = "";//播放地址
		ChatRsEntity.isvballoon = "";
		return ChatRsEntity;
	}
	
	/**
	 * Turns a stored friend into a chat-room entry. As in the login version, userid is taken from
	 * roomid, and the room-prefixed name and level fields are used instead of the friend's
	 * personal ones.
	 */
	public ChatroomRsEntity friendinfo2ChatroomRsTransform(
			FriendInfoEntity friendInfoEntity) {
		ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
		chatroomRsEntity.roomid = friendInfoEntity.roomid;
		chatroomRsEntity.roomimage = friendInfoEntity.roomimage;
		chatroomRsEntity.roomisonline = friendInfoEntity.roomisonline;
		chatroomRsEntity.roomVedioLink = friendInfoEntity.roomVedioLink;
		chatroomRsEntity.useralbums = friendInfoEntity.useralbumrq;
		chatroomRsEntity.userid = friendInfoEntity.roomid;
		chatroomRsEntity.useridentity = friendInfoEntity.roomrole;
		chatroomRsEntity.userimage = friendInfoEntity.roomheadiconurl;
		chatroomRsEntity.username = friendInfoEntity.roomname;
		chatroomRsEntity.useronlinetime = "";
		chatroomRsEntity.userpopular = "";
		chatroomRsEntity.usertalentlevel = friendInfoEntity.roomtalentlevel;
		chatroomRsEntity.userwealthlever = friendInfoEntity.roomricheslevel;
		chatroomRsEntity.roomtype = friendInfoEntity.roomtype;
		return chatroomRsEntity;
	}

	/** 由UserInfoInterface 的用户信息转化成Login用户信息 */
	public LoginEntity userTransform(UserInfoRsEntity rs, String userid, String password) {
		// Builds the login record from a fetched profile. userid and password come from the
		// arguments, not from rs. Every other field is copied straight from rs, including
		// servermark, the dash string later decoded by getServerMarkStatus.
		LoginEntity loginEntity = new LoginEntity();
		// 1.登录用户信息
		loginEntity.address = rs.address;
		loginEntity.age = rs.age;
		loginEntity.getgift = rs.getgift;
		loginEntity.isbangemail = rs.isbangemail;
		loginEntity.oldphone = rs.oldphone;
		loginEntity.role = rs.role;
		// 2.1.登录账号信息-资产信息
		loginEntity.myGold = rs.myGold;
		loginEntity.myIntegral = rs.myIntegral;
		loginEntity.myIntegralDou = rs.myIntegralDou;
		loginEntity.myUDou = rs.myUDou;
		loginEntity.myGameBean = rs.myGameBean;
		loginEntity.myfriend = rs.myfriend;
		// 2.2.登录账号信息-主播信息
		loginEntity.password = password;
		loginEntity.roomid = rs.roomid;
		loginEntity.roomisonline = rs.roomisonline;
		loginEntity.roomVedioLink = rs.roomVedioLink;
		loginEntity.sex = rs.sex;
		loginEntity.useralbumrq = rs.useralbumrq;
		loginEntity.userid = userid;
		loginEntity.headiconurl = rs.headiconurl;
		loginEntity.username = rs.username;
		loginEntity.talentlevel = rs.talentlevel;
		loginEntity.richeslevel = rs.richeslevel;
		loginEntity.richlever = rs.richlever;
		loginEntity.consumeGold = rs.consumeGold;
		loginEntity.consumeIntegral = rs.consumeIntegral;
		loginEntity.nextRiches = rs.nextRiches;
		loginEntity.nextRicheslevel = rs.nextRicheslevel;
		loginEntity.nextTalent = rs.nextTalent;
		loginEntity.nextTalentlevel = rs.nextTalentlevel;
		loginEntity.experiencelevel = rs.experiencelevel;
		loginEntity.currentexperience = rs.currentexperience;
		loginEntity.nextexperiencelevel = rs.nextexperiencelevel;
		loginEntity.nextexperience = rs.nextexperience;
		loginEntity.attentioncount = rs.attentioncount;
		loginEntity.fanscount = rs.fanscount;
		loginEntity.groupid = rs.groupid;
		loginEntity.aglevel = rs.aglevel;
		loginEntity.agname = rs.agname;
		loginEntity.agvalue = rs.agvalue;
		loginEntity.examinecount = rs.examinecount;
		loginEntity.mypositon = rs.mypositon;
		loginEntity.mypositonname = rs.mypositonname;
		loginEntity.isreceive = rs.isreceive;
		loginEntity.agtype = rs.agtype;
		loginEntity.agshortname = rs.agshortname;
		loginEntity.agheadiconurl = rs.agheadiconurl;
		loginEntity.agtotalvalue = rs.agtotalvalue;
		loginEntity.rankmark = rs.rankmark;
		loginEntity.totalvalue = rs.totalvalue;
		loginEntity.cargrowvalue = rs.cargrowvalue;
		
		loginEntity.carname = rs.carname;
		loginEntity.carimage = rs.carimage;
		loginEntity.carid = rs.carid;
		loginEntity.isonstealth = rs.isonstealth;
		loginEntity.stealthname = rs.stealthname;
		
		loginEntity.medalmark = rs.medalmark;
		loginEntity.nexttalent_value = rs.nexttalent_value;
		loginEntity.nextriches_value = rs.nextriches_value;
		loginEntity.nextexperience_value = rs.nextexperience_value;
		loginEntity.prettycode = rs.prettycode;
		
		loginEntity.roomname = rs.roomname;
		loginEntity.roomricheslevel = rs.roomricheslevel;
		loginEntity.roomtalentlevel = rs.roomtalentlevel;
		loginEntity.roomheadiconurl = rs.roomheadiconurl;
		loginEntity.roomrole = rs.roomrole;
		loginEntity.ischeckbday = rs.ischeckbday;
		loginEntity.randombday = rs.randombday;
		loginEntity.isFCharge = rs.isFCharge;
		loginEntity.FCharge_url = rs.FCharge_url;
		
		//粉玉经验值
		loginEntity.shinelevel = rs.shinelevel;
		loginEntity.agvaluelevel = rs.agvaluelevel;
		loginEntity.tlevelratio = rs.tlevelratio;
		loginEntity.rlevelratio = rs.rlevelratio;
		loginEntity.elevelratio = rs.elevelratio;
		loginEntity.pagratio = rs.pagratio;
		loginEntity.pagupneed = rs.pagupneed;
		loginEntity.shineleveldes = rs.shineleveldes;
		
		//勋章与背景地址
		loginEntity.allmedalmark = rs.allmedalmark;
		loginEntity.bhiconurl = rs.bhiconurl;
		loginEntity.roomimage = rs.roomimage;
		
		//登陆用户的类型
		loginEntity.logintype = rs.logintype;
		
		//当前用户身份升级所需粉玉经验值
		loginEntity.nextshine_value = rs.nextshine_value;
		
		//升级进度
		loginEntity.shinelevelratio = rs.shinelevelratio;
		
		//用户获标数量
		loginEntity.medalcount = rs.medalcount;
		
		//用户获礼数量
		loginEntity.giftcount = rs.giftcount;
		
		loginEntity.ischecksex = rs.ischecksex;
		
		loginEntity.rlevelurl = rs.rlevelurl;
		loginEntity.tlevelurl = rs.tlevelurl;
		loginEntity.elevelurl = rs.elevelurl;
		loginEntity.slevelurl = rs.slevelurl;
		loginEntity.plevelurl = rs.plevelurl;
		
		//是否在夺宝直播中
		loginEntity.isindiana = rs.isindiana;
		//用户运营权限
		loginEntity.servermark = rs.servermark;
		//工会动态请求
		loginEntity.dlist = rs.dlist;
		//未读动态解析
		loginEntity.dyncount = rs.dyncount;
		
		//神秘用户类型
		loginEntity.leveltype = rs.leveltype;
		//家族等级
		loginEntity.sociatyid = rs.sociatyid;
		loginEntity.sociatyshortname = rs.sociatyshortname;
		loginEntity.sociatyvaluelevel = rs.sociatyvaluelevel;
		loginEntity.sociatylevel = rs.sociatylevel;
		
		
		loginEntity.unpscheck = rs.unpscheck;
		
		//家族等级角标
		loginEntity.sociatylevelurl = rs.sociatylevelurl;
		
		//家族头像链接地址
		loginEntity.sociatyheadiconurl = rs.sociatyheadiconurl;
		//家族名称
		loginEntity.sociatyname = rs.sociatyname;
				
		
		//是否是vip用户
		loginEntity.vipurl = rs.vipurl;
		
		loginEntity.scontent = rs.scontent;
		return loginEntity;
	}
	
	/** 由UserInfoInterface 的用户信息转化成 好友列表用户信息 */
	public FriendInfoEntity friendInfoTransform(UserInfoRsEntity rs, String my_id) {
		// Copies a fetched profile into a friend row owned by my_id; friend_id repeats rs.userid.
		FriendInfoEntity entity = new FriendInfoEntity();
		entity.address = rs.address;
		entity.age = rs.age;
		entity.getgift = rs.getgift;
		entity.role = rs.role;
		entity.roomid = rs.roomid;
		entity.roomisonline = rs.roomisonline;
		entity.roomVedioLink = rs.roomVedioLink;
		entity.sex = rs.sex;
		entity.useralbumrq = rs.useralbumrq;
		entity.userid = rs.userid;
		entity.headiconurl = rs.headiconurl;
		entity.username = rs.username;
		entity.talentlevel = rs.talentlevel;
		entity.richeslevel = rs.richeslevel;
		entity.richlever = rs.richlever;
		entity.my_id = my_id;
		entity.friend_id = rs.userid;
		entity.consumeGold = rs.consumeGold;
		entity.consumeIntegral = rs.consumeIntegral;
		entity.nextRiches = rs.nextRiches;
		entity.nextRicheslevel = rs.nextRicheslevel;
		entity.nextTalent = rs.nextTalent;
		entity.nextTalentlevel = rs.nextTalentlevel;
		entity.experiencelevel = rs.experiencelevel;
		entity.nextexperience = rs.nextexperience;
		entity.nextexperiencelevel = rs.nextexperiencelevel;
		entity.currentexperience = rs.currentexperience;
		entity.attentioncount = rs.attentioncount;
		entity.fanscount = rs.fanscount;
		entity.groupid = rs.groupid;
		entity.aglevel = rs.aglevel;
		entity.agname = rs.agname;
		entity.agvalue = rs.agvalue;
		entity.examinecount = rs.examinecount;
		entity.mypositon = rs.mypositon;
		entity.mypositonname = rs.mypositonname;
		entity.isreceive = rs.isreceive;
		entity.agtype = rs.agtype;
		entity.agshortname = rs.agshortname;
		entity.agheadiconurl = rs.agheadiconurl;
		entity.agtotalvalue = rs.agtotalvalue;
		entity.rankmark = rs.rankmark;
		entity.cargrowvalue = rs.cargrowvalue;
		
		entity.carname = rs.carname;
		entity.carimage = rs.carimage;
		entity.carid = rs.carid;
		
		entity.medalmark = rs.medalmark;
		entity.nexttalent_value = rs.nexttalent_value;
		entity.nextriches_value = rs.nextriches_value;
		entity.nextexperience_value = rs.nextexperience_value;
		entity.prettycode = rs.prettycode;
		
		entity.roomname = rs.roomname;
		entity.roomricheslevel = rs.roomricheslevel;
		entity.roomtalentlevel = rs.roomtalentlevel;
		entity.roomheadiconurl = rs.roomheadiconurl;
		entity.roomrole = rs.roomrole;
		
		entity.shinelevel = rs.shinelevel;
		entity.pagratio = rs.pagratio;
		entity.pagupneed = rs.pagupneed;
		entity.agvaluelevel = rs.agvaluelevel;
		entity.rlevelratio = rs.rlevelratio;
		entity.tlevelratio = rs.tlevelratio;
		entity.elevelratio = rs.elevelratio;
		entity.allmedalmark = rs.allmedalmark;
		entity.bhiconurl = rs.bhiconurl;
		entity.roomimage = rs.roomimage;
		entity.nextshine_value = rs.nextshine_value;
		entity.shinelevelratio = rs.shinelevelratio;
		entity.medalcount = rs.medalcount;
		entity.giftcount = rs.giftcount;
		
		entity.rlevelurl = rs.rlevelurl;
		entity.tlevelurl = rs.tlevelurl;
		entity.elevelurl = rs.elevelurl;
		entity.slevelurl = rs.slevelurl;
		entity.plevelurl = rs.plevelurl;
		
		// isattention is split across two columns. The value "3" is stored in isInBlack and leaves
		// relation untouched. Any other value, null included, goes into relation. The inner test
		// repeats the outer condition, so the else branch always writes isInBlack.
		if(!"3".equals(rs.isattention)){
			entity.relation = rs.isattention;
		}else{
			if("3".equals(rs.isattention))
			{
				entity.isInBlack = rs.isattention;
			}
		}
		entity.roomtype = rs.roomtype;
		//工会动态请求
		entity.dlist = rs.dlist;
		entity.dyncount = rs.dyncount;
		entity.leveltype = rs.leveltype;
		//家族等级
		entity.sociatyid = rs.sociatyid;
		entity.sociatyshortname = rs.sociatyshortname;
		entity.sociatyvaluelevel = rs.sociatyvaluelevel;
		entity.sociatylevel = rs.sociatylevel;
		entity.sociatylevelurl = rs.sociatylevelurl;
		entity.sociatyname = rs.sociatyname;
		
		//用户运营权限
		entity.servermark = rs.servermark;
		
		entity.vipurl = rs.vipurl;
		entity.scontent = rs.scontent;
		return entity;
	}

	/** 长连接房间人员列表获取的用户信息转为本地用户信息 */
	public  FriendInfoEntity roomUserInfoTransform(RoomUserInfoRsEntity rs, String my_id) {
		// Copies only the identity, level, guild, medal, pretty-code and shine fields that come
		// with a room member entry. Room, experience-progress and car fields stay at their
		// FriendInfoEntity defaults.
		FriendInfoEntity entity = new FriendInfoEntity();
		entity.address = rs.address;
		entity.age = rs.age;
		entity.getgift = rs.getgift;
		entity.role = rs.role;
		entity.sex = rs.sex;
		entity.userid = rs.userid;
		entity.headiconurl = rs.headiconurl;
		entity.username = rs.username;
		entity.talentlevel = rs.talentlevel;
		entity.richeslevel = rs.richeslevel;
		entity.richlever = rs.richlever;
		entity.my_id = my_id;
		entity.friend_id = rs.userid;
		entity.experiencelevel = rs.experiencelevel;
		entity.aglevel = rs.aglevel;
		entity.agname = rs.agname;
		entity.agvalue = rs.agvalue;
		entity.agtype = rs.agtype;
		entity.agshortname = rs.agshortname;
		entity.agheadiconurl = rs.agheadiconurl;
		entity.agtotalvalue = rs.agtotalvalue;// 守护值
		entity.medalmark = rs.medalmark;
		entity.prettycode = rs.prettycode;
		entity.shinelevel = rs.shinelevel;
		entity.agvaluelevel = rs.agvaluelevel;
		
		// Same split as in the profile version: "3" goes to isInBlack, anything else to relation.
		if(!"3".equals(rs.isattention)){
			entity.relation = rs.isattention;
		}else{
			if("3".equals(rs.isattention))
			{
				entity.isInBlack = rs.isattention;
			}
		}
		return entity;
	}
	
	/**
	 * Reverse of friendinfo2ChatroomRsTransform. Both richeslevel and richlever receive
	 * userwealthlever, role comes from useridentity, and userimage becomes headiconurl.
	 */
	public FriendInfoEntity friendInfoTransform(ChatroomRsEntity chatroomRsEntity, String my_id) {
		FriendInfoEntity entity = new FriendInfoEntity();
		entity.role = chatroomRsEntity.useridentity;
		entity.roomid = chatroomRsEntity.roomid;
		entity.roomisonline = chatroomRsEntity.roomisonline;
		entity.roomVedioLink = chatroomRsEntity.roomVedioLink;
		entity.userid = chatroomRsEntity.userid;
		entity.headiconurl = chatroomRsEntity.userimage;
		entity.username = chatroomRsEntity.username;
		entity.talentlevel = chatroomRsEntity.usertalentlevel;
		entity.richeslevel = chatroomRsEntity.userwealthlever;
		entity.richlever = chatroomRsEntity.userwealthlever;
		entity.my_id = my_id;
		entity.friend_id = chatroomRsEntity.userid;
		entity.roomimage = chatroomRsEntity.roomimage;
		entity.roomtype = chatroomRsEntity.roomtype;
		return entity;

	}
	
	/** 长连接房间人员列表获取的用户信息转为本地用户信息 */
	public  FriendInfoEntity friendInfoTransform(RoomUserInfoRsEntity rs, String my_id) {
		// Smallest member mapping. Unlike roomUserInfoTransform it sets neither my_id nor
		// friend_id and ignores isattention, so the result is not tied to an owner.
		FriendInfoEntity entity = new FriendInfoEntity();
		entity.userid = rs.userid;
		entity.username = rs.username;
		entity.talentlevel = rs.talentlevel;
		entity.richeslevel = rs.richeslevel;
		entity.experiencelevel = rs.experiencelevel;
		entity.role = rs.role;
		entity.headiconurl = rs.headiconurl;
		entity.aglevel = rs.aglevel;
		entity.agshortname = rs.agshortname;
		entity.medalmark = rs.medalmark;
		entity.prettycode = rs.prettycode;
		entity.shinelevel = rs.shinelevel;
		entity.agvaluelevel = rs.agvaluelevel;
		return entity;

	}

	/** 由好友的用户信息转化成User 的角色信息 */
	public UserInfoRsEntity userInfoRsTransform(FriendInfoEntity entity) {
		// Rebuilds a profile from a stored friend row. relation, isInBlack, my_id and friend_id
		// are not carried over, and currentexperience is assigned twice with the same value.
		UserInfoRsEntity rs = new UserInfoRsEntity();
		// 1.用户信息
		rs.address = entity.address;
		rs.age = entity.age;
		rs.getgift = entity.getgift;
		rs.role = entity.role;
		// 直播间信息
		rs.roomid = entity.roomid;
		rs.roomisonline = entity.roomisonline;
		rs.roomVedioLink = entity.roomVedioLink;
		rs.sex = entity.sex;
		rs.useralbumrq = entity.useralbumrq;
		rs.userid = entity.userid;
		rs.headiconurl = entity.headiconurl;
		rs.username = entity.username;
		rs.talentlevel = entity.talentlevel;
		rs.richeslevel = entity.richeslevel;
		rs.richlever = entity.richlever;
		
		// 等级与经验信息
		rs.consumeGold = entity.consumeGold;
		rs.consumeIntegral = entity.consumeIntegral;
		rs.nextRiches = entity.nextRiches;
		rs.nextRicheslevel = entity.nextRicheslevel;
		rs.nextTalent = entity.nextTalent;
		rs.nextTalentlevel = entity.nextTalentlevel;
		rs.experiencelevel = entity.experiencelevel;
		rs.currentexperience = entity.currentexperience;
		rs.nextexperiencelevel = entity.nextexperiencelevel;
		rs.nextexperience = entity.nextexperience;
		rs.currentexperience = entity.currentexperience;
		
		// 关注与公会信息
		rs.attentioncount = entity.attentioncount;
		rs.fanscount = entity.fanscount;
		rs.groupid = entity.groupid;
		rs.aglevel = entity.aglevel;
		rs.agname = entity.agname;
		rs.agvalue = entity.agvalue;
		rs.examinecount = entity.examinecount;
		rs.mypositon = entity.mypositon;
		rs.mypositonname = entity.mypositonname;
		rs.isreceive = entity.isreceive;
		rs.agtype = entity.agtype;
		rs.agshortname = entity.agshortname;
		rs.agheadiconurl = entity.agheadiconurl;
		rs.agtotalvalue = entity.agtotalvalue;
		
		// 其他用户信息
		rs.rankmark = entity.rankmark;
		rs.cargrowvalue = entity.cargrowvalue;
		
		rs.carname = entity.carname;
		rs.carimage = entity.carimage;
		rs.carid = entity.carid;
		
		rs.medalmark = entity.medalmark;
		rs.nexttalent_value = entity.nexttalent_value;
		rs.nextriches_value = entity.nextriches_value;
		rs.nextexperience_value = entity.nextexperience_value;
		rs.prettycode = entity.prettycode;
		
		rs.shinelevel = entity.shinelevel;
		rs.pagupneed = entity.pagupneed;
		rs.pagratio = entity.pagratio;
		rs.agvaluelevel = entity.agvaluelevel;
		rs.rlevelratio = entity.rlevelratio;
		rs.tlevelratio = entity.tlevelratio;
		rs.elevelratio = entity.elevelratio;
		rs.allmedalmark = entity.allmedalmark;
		rs.bhiconurl = entity.bhiconurl;
		rs.roomimage = entity.roomimage;
		
		rs.rlevelurl = entity.rlevelurl;
		rs.tlevelurl = entity.tlevelurl;
		rs.elevelurl = entity.elevelurl;
		rs.slevelurl = entity.slevelurl;
		rs.plevelurl = entity.plevelurl;
		
		rs.roomtype = entity.roomtype;
		rs.leveltype = entity.leveltype;
		
		//家族等级
		rs.sociatyid = entity.sociatyid;
		rs.sociatyshortname = entity.sociatyshortname;
		rs.sociatyvaluelevel = entity.sociatyvaluelevel;
		rs.sociatylevel = entity.sociatylevel;
		rs.sociatyname = entity.sociatyname;
		return rs;

	}

	/** 由服务器返回的Rs数据转变为ChatroomRsEntity */
	public ChatroomRsEntity getChatroomRsEntity(String[] bodys) {
		// Maps a split server reply by position. Element 0 is skipped and elements 1 to 15 fill
		// the fields in the order written, so the array needs at least 16 entries or an
		// ArrayIndexOutOfBoundsException is thrown. Values are taken as they are, with no trimming
		// or null checks.
		ChatroomRsEntity entity = new ChatroomRsEntity();
		entity.roomid = bodys[1];
		entity.roomimage = bodys[2];
		entity.roomVedioLink = bodys[3];
		entity.roomisonline = bodys[4];
		entity.userid = bodys[5];
		entity.username = bodys[6];
		entity.usertalentlevel = bodys[7];
		entity.userwealthlever = bodys[8];
		entity.userpopular = bodys[9];
		entity.useralbums = bodys[10];
		entity.useronlinetime = bodys[11];
		entity.userimage = bodys[12];
		entity.count = bodys[13];
		entity.useridentity = bodys[14];
		entity.address = bodys[15];
		return entity;
	}

	/**
	 * Builds a saved-account row that keeps the caller's userid, password and islogin flag.
	 * medalmark is filled from rs.allmedalmark, not rs.medalmark.
	 */
	public static AccountManageEntity getAccountManageEntity(UserInfoRsEntity rs,
			String userid, String password, String islogin) {
		AccountManageEntity accountManageEntity = new AccountManageEntity();
		accountManageEntity.userid = userid;
		accountManageEntity.password = password;
		accountManageEntity.username = rs.username;
		accountManageEntity.talentlevel = rs.talentlevel;
		accountManageEntity.richeslevel = rs.richeslevel;
		accountManageEntity.role = rs.role;
		accountManageEntity.headiconurl = rs.headiconurl;
		accountManageEntity.groupid = rs.groupid;

		accountManageEntity.aglevel = rs.aglevel;
		accountManageEntity.agname = rs.agname;
		accountManageEntity.agtype = rs.agtype;
		accountManageEntity.agshortname = rs.agshortname;
		accountManageEntity.islogin = islogin;
		accountManageEntity.shinelevel = rs.shinelevel;
		accountManageEntity.pagratio = rs.pagratio;
		accountManageEntity.pagupneed = rs.pagupneed;
		accountManageEntity.agvaluelevel = rs.agvaluelevel;
		
		accountManageEntity.prettycode = rs.prettycode;
		accountManageEntity.leveltype = rs.leveltype;
		
		accountManageEntity.sociatyid = rs.sociatyid;
		accountManageEntity.sociatyshortname = rs.sociatyshortname;
		accountManageEntity.sociatyvaluelevel = rs.sociatyvaluelevel;
		accountManageEntity.sociatylevel = rs.sociatylevel;

		accountManageEntity.medalmark = rs.allmedalmark;

		return accountManageEntity;

	}

	/**
	 * 查询网络是否连接
	 * 
	 * @param ctx
	 * @return
	 * 
	 */
	public boolean isNetwork(Context ctx) {
		// Checks every network the ConnectivityManager reports and returns true at the first
		// connected one, whatever its type. A missing service or a null list counts as offline.
		boolean netState = false;
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo networkInfo[] = cm.getAllNetworkInfo();
		if (networkInfo == null)
			return false;
		for (int i = 0; i < networkInfo.length; i++) {
			if (networkInfo[i].isConnected()) {
				netState = true;
				break;
			}
		}
		return netState;
	}

	/**
	 * 根据出生日期计算年龄，出错时返回0
	 * 
	 * @param birthDay
	 *            Date
	 * @return int
	 * 
	 */
	public int getAge(Date birthDay) {
		// The age is the year difference, minus one when this year's birthday has not come yet.
		// Example: a birthday on month 5 day 20, checked on month 5 day 10, gives the year
		// difference minus 1; checked on month 6 day 1, it gives the full difference. Any
		// exception leads to 0, including the one thrown for a negative result and the failure
		// setTime hits on a null birthDay.
		int age = 0;
		try {
			Calendar cal = Calendar.getInstance();
			if (cal.before(birthDay)) {
				throw new IllegalArgumentException(
						"The birthDay is before Now.It's unbelievable!");
			}
			int yearNow = cal.get(Calendar.YEAR);
			int monthNow = cal.get(Calendar.MONTH);
			int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
			cal.setTime(birthDay);

			int yearBirth = cal.get(Calendar.YEAR);
			int monthBirth = cal.get(Calendar.MONTH);
			int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

			age = yearNow - yearBirth;

			if (monthNow <= monthBirth) {
				if (monthNow == monthBirth) {
					if (dayOfMonthNow < dayOfMonthBirth) {
						age--;
					}
				} else {
					age--;
				}
			}
			if (age < 0) {
				throw new Exception();
			}
		} catch (Exception e) {
			age = 0;
		}
		return age;
	}

	/**
	 * 将字符串转为时间戳
	 * 
	 * @param user_time
	 * @return
	 * 
	 */
	public static long getLongTime(String user_time) {
		// Parses "yyyy-MM-dd HH:mm:ss" text in the default time zone into epoch milliseconds. Text
		// that does not parse gives 0, so 0 is also the failure value.
		long l = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			l = d.getTime();
		} catch (ParseException e) {
			// 解析失败时返回0
		}
		return l;
	}

	/**
	 * 格式化为日期
	 * 
	 * @return
	 * 
	 */
	public String getDayTime(Object object) {
		// DateFormat.format accepts a Date or a Number of epoch milliseconds; any other object
		// makes it throw IllegalArgumentException. The same holds for getSystemMessageTime and
		// getMsgTime.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(object);
		return dateString;
	}

	/**
	 * Puts the time of day in parentheses, e.g. "(08:05:09)".
	 */
	public String getSystemMessageTime(Object object) {
		SimpleDateFormat formatter = new SimpleDateFormat("(HH:mm:ss)");
		String dateString = formatter.format(object);
		return dateString;
	}
	
	/**
	 * 
	 * 格式化为准确时间
	 * 
	 * @return
	 * 
	 */
	public String getMsgTime(Object object) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(object);
		return dateString;
	}

	/**
	 * Formats epoch milliseconds in the default time zone as year, zero-padded month and
	 * zero-padded day, joined by 年, 月 and 日. Month 3 day 7 becomes "03月07日" after the year.
	 */
	public static String getDateStr(long ms) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ms);
		
		return new Formatter(Locale.CHINA).format("%1$tY年%1$tm月%1$td日", calendar).toString();
	}

	/**
	 * 获得指定日期
	 * 
	 * @return
	 * 
	 */
	public static String getDateTime(long timeMillis) {
		// Only the today case gets a short form. isYeaterday returns -1 for any time from today's
		// midnight on, future times included, and those print as "今天 HH:mm:ss". Yesterday and
		// older both fall through to the full year-month-day form.
		Date date = new Date(timeMillis);
		Date today = new Date(System.currentTimeMillis());
		int isYeaterday = isYeaterday(date, today);
		if (isYeaterday == -1) {
			return "今天" + " " + new SimpleDateFormat("HH:mm:ss").format(date);
		}
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm:ss");
		String dateString = formatter.format(date);
		return dateString;
	}

	/**
	 * 获得字符串的时间
	 * 
	 * @return
	 * 
	 */

	public static Date StrToDate(String str) {
		// Returns null, after printing the stack trace, when the text is not in "yyyy-MM-dd" form,
		// so callers must check for null.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 
	 * 算出当前时间和保存时间相差的天数
	 * 
	 * @return 长整型
	 * 
	 */
	public long getDayDifferent(String saveDay) {
		// Whole days between now and a "yyyy-MM-dd HH:mm:ss" string. Now is formatted and parsed
		// back, so it drops its milliseconds just like the saved value. The difference is divided
		// by 86,400,000 in integer division: 36 hours ago gives 1, and a future time gives 0 or a
		// negative count. A parse failure returns 0.
		long chaDay = 0;
		// 得到当前时间
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = null;
		Date savedDate = null;
		try {
			now = df.parse(df.format(new Date()));
			savedDate = df.parse(saveDay);
			chaDay = (now.getTime() - savedDate.getTime()) / (24 * 60 * 60 * 1000);

		} catch (Exception e) {
		}
		return chaDay;
	}
	
	
	/**
	 * Substrings that mark a nickname as special, in both ASCII and full-width forms.
	 * Multi-character entries such as "...." and "()" are matched as whole substrings.
	 */
	String[] specialChar = { "~", "!", "@", "#", "$", "%", "^", "&",
			"*", "(", ")", "<", ">", "?", "！", "·", "……",
			"（", "）", "《", "》", "？", "，", ",", ".", "，",
			":", ";", "....", "()", "(())", "{}", "[]", "¥",
			"≈", "\"", "“", "”", "'", "‘" };

	/**
	 * 判断昵称有没有特殊字符
	 * 
	 * @param nickname
	 * @return
	 */
	public boolean isSpecialCharacters(String nickname) {
		// Returns true as soon as any specialChar entry occurs anywhere in the nickname; null or
		// empty text is never special. For example "ab.c" is flagged because of ".", while "a b"
		// passes because spaces are not listed.
		boolean flag = false;
		if (!TextUtils.isEmpty(nickname)) {
			for (int i = 0; i < specialChar.length; i++) {
				if (nickname.contains(specialChar[i])) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 过滤特殊字符
	 * 
	 * @param reslut
	 *            需要过滤的字符
	 * @return
	 */
	public String getFilterSpecialCharacters(String reslut) {
		// Deletes every character in the bracket class, ASCII and full-width punctuation alike,
		// then trims both ends. " a!b（c） " becomes "abc", while spaces inside the text are kept.
		// Null or empty input is returned as given.
		String filterReslut = reslut;
		if (!TextUtils.isEmpty(reslut)) {
			String regEx = "[¥≈`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(reslut);
			filterReslut = m.replaceAll("").trim();
		}
		return filterReslut;
	}
	
	

	/**
	 * 计算当前时间距给定毫秒时间戳的分钟数
	 * @param time
	 *            毫秒时间戳
	 */
	public long getTime(String time) {
		// Minutes from a millisecond timestamp given as text up to now, by integer division by
		// 60,000. A value 150,000 ms in the past gives 2, and a future value gives a negative
		// count. Text that is not a long returns 0.
		Date date = new Date();
		long currentTime = date.getTime();
		long rel = 0;
		try {
			long startTime = Long.parseLong(time);
			rel = (currentTime - startTime) / 60000;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return rel;
	}

	/**
	 * 匹配更多左下角的时间
	 * 
	 * @param time
	 * @return
	 * 
	 */

	public String checkAddTime(String time) {
		// Short label for a millisecond timestamp. Today shows the time of day, any day
		// isYeaterdayMethod reports as 0 shows month and day, and earlier years show the full
		// date. Empty text keeps "00:00", and non-numeric text is caught and also returns "00:00".
		String displayTime = "00:00";
		String midTime = "";
		try {
			if (!TextUtils.isEmpty(time)) {
				Date date = new Date(Long.parseLong(time));
				Date today = new Date(System.currentTimeMillis());
				int isYeaterday = isYeaterdayMethod(date, today);
				if (isYeaterday == -1) {
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
					midTime = formatter.format(date);
					displayTime = midTime;
				} else if (isYeaterday == 0) {
					SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
					midTime = formatter.format(date);
					displayTime = midTime;
				} else if (isYeaterday == 1) {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
					midTime = formatter.format(date);
					displayTime = midTime;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return displayTime;

	}

	/**
	 * 判断是否是昨天：0 昨天，-1 今天及以后，1 昨天以前
	 * 
	 * @param date
	 * @param todayDate 为空时和现在时间比较
	 * @return
	 */
	public static int isYeaterday(Date date,Date todayDate) {
		// A null todayDate means now. todayDate is cut to its midnight by formatting and parsing
		// "yyyy-MM-dd", and the distance back from that midnight decides the result. Anything up
		// to exactly 24 hours before it counts as yesterday, so the previous day's 00:00 still
		// counts. A midnight that fails to parse returns 0.
		if(todayDate==null)
			todayDate =new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(todayDate);
		Date today;
		try {
			today = format.parse(time);
		} catch (ParseException e) {
			return 0;
		}
		// With midnight M: a date at M minus 1 hour gives 0, M itself or later gives -1, and M
		// minus 25 hours gives 1.
		if (today.getTime() - date.getTime() > 0
				&& today.getTime() - date.getTime() <= 24 * 3600 * 1000) {
			// 昨天
			return 0;
		} else if (today.getTime() - date.getTime() <= 0) {
			// 今天及以后
			return -1;
		} else {
			// 昨天以前
			return 1;
		}
	}
	/**
	 * 通过Date相差的天数比较
	 * 
	 * @param oldTime
	 *            老时间
	 * @param newTime
	 *            新日期如果传空，则和现在时间比较
	 * @return
	 */
	public static int isYeaterdayMethod(Date oldTime, Date newTime) {
		// Compares calendar fields instead of elapsed time. An older year returns 1, an earlier
		// month in the same year or an earlier day in the same month returns 0, and the same day
		// returns -1. Every other combination also falls through to 0, so here 0 covers any
		// earlier day of the year, not only yesterday.
		if (newTime == null) {
			newTime = new Date();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(oldTime);
		Calendar now = Calendar.getInstance();
		now.setTime(newTime);
		if (now.get(Calendar.YEAR) > cal.get(Calendar.YEAR)) {
			return 1;
		}
		if (now.get(Calendar.MONTH) > cal.get(Calendar.MONTH)) {
			return 0;
		}
		if ((now.get(Calendar.MONTH) == cal.get(Calendar.MONTH))) {
			if (now.get(Calendar.DAY_OF_MONTH) > cal.get(Calendar.DAY_OF_MONTH)) {
				return 0;
			}
			if (now.get(Calendar.DAY_OF_MONTH) == cal
					.get(Calendar.DAY_OF_MONTH)) {
				return -1;
			}
		}
		return 0;
	}

	/**
	 * Same classification as checkAddTime, but the month-day and full-date forms also carry HH:mm,
	 * so every non-empty result shows a time. Failures still give "00:00".
	 */
	public static String checkAddTimeWhole(String time) {
		String displayTime = "00:00";
		String midTime = "";
		try {
			if (!TextUtils.isEmpty(time)) {
				Date date = new Date(Long.parseLong(time));
				Date today = new Date(System.currentTimeMillis());
				int isYeaterday = isYeaterdayMethod(date, today);
				if (isYeaterday == -1) {
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
					midTime = formatter.format(date);
					displayTime = midTime;
				} else if (isYeaterday == 0) {
					SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
					midTime = formatter.format(date);
					displayTime = midTime;
				} else if (isYeaterday == 1) {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
					midTime = formatter.format(date);
					displayTime = midTime;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return displayTime;

	}

	/**
	 * @param time
	 *            时间格式?2010-05-24 12:12:12
	 * @param RULE
	 *            时间格式的规则,例?yyyy-MM-dd HH:mm:ss
	 * @return 把时间转换为unix时间戳
	 */
	public static String formativeTimeToTimestamp(String time, String RULE) {

		// Parses time with the caller's pattern and returns epoch milliseconds as text. The Date
		// starts as now, so text that does not match the pattern yields the current time, not an
		// error value. For example, pattern "yyyy-MM-dd" with "12:00" returns the present moment.
		SimpleDateFormat sdf = new SimpleDateFormat(RULE);
		Date date = new Date();

		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return String.valueOf(date.getTime());
	}

	/**
	 * Shortens large counts into units of ten thousand. Values under 10000 are returned unchanged,
	 * and so is non-numeric text, which parses as 0. Otherwise the value is divided by 10000,
	 * formatted with one decimal and given the userinfo_res_myriad string: "123456" becomes "12.3"
	 * plus that suffix, and "10000" becomes "1.0" plus it.
	 */
	public static String getStringFormat(Context mContext, String mDatas) {

		double k = 0;

		try {
			k = Double.parseDouble(mDatas);
		} catch (NumberFormatException e) {
		}

		if (k < 10000) {
			return mDatas;
		}
		k = k / 10000;

		DecimalFormat decimalFormat = new DecimalFormat("###.0");

		return decimalFormat.format(k) + mContext.getString(R.string.userinfo_res_myriad);

	}

	/**
	 * Reads the whole stream as text in the default charset. readLine drops line endings and none
	 * are put back, so "a\nb" comes back as "ab". The input stream is closed in every case, and a
	 * read error returns whatever had been collected by then.
	 */
	public String convertStreamToString(InputStream inputStream) {
		String retStr = "";
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuilder stringBuilder = new StringBuilder();
		String line = null;
		try {
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException ioex) {
			ioex.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException ioex) {
				ioex.printStackTrace();
			}
		}
		retStr = stringBuilder.toString();
		return retStr;
	}

	/**
	 * 校验字符串是不是数字
	 */
	public static boolean isNumeric(String string) {
		// Accepts only strings made entirely of ASCII digits. Null, "" and the literal "null" are
		// rejected first, since [0-9]* would match an empty string. A sign or decimal point makes
		// it false, as with "-1" and "1.5".
		Pattern pattern;
		if (string == null || "".equals(string) || "null".equals(string)) {
			return false;
		} else {
			pattern = Pattern.compile("[0-9]*");
		}
		Matcher isNum;
		isNum = pattern.matcher(string);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
	
	/**
	 * 校验字符串是不是含有小数点的数字
	 */
	public static boolean isFloatNumeric(String string) {
		// Needs an optional leading minus and at least one digit at the start; null, "" and "null"
		// are rejected up front. For example "0.75" and "-3" match, while ".5" does not.
		Pattern pattern;
		if (string == null || "".equals(string) || "null".equals(string)) {
			return false;
		} else {
			pattern = Pattern.compile("-?[0-9]+.*[0-9]*");
		}
		Matcher isNum;
		isNum = pattern.matcher(string);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 判断url字符串是否是网络url地址
	 */
	public static boolean isNetUrl(String string) {
		if (string == null || "".equals(string) || "null".equals(string)) {
			return false;
		} else {
			if (string.startsWith("http://") || string.startsWith("https://")) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 退出登陆 清空相关数据库
	 * 
	 * 
	 */

	public void exitLogin() {
		// Leaves the current chat room, then deletes all local tables including saved accounts,
		// since true is passed to clearDB, and only then drops the XMPP connection.
		AgChatRoomListenerLogic.getInstant().leaveChatroom();
		clearDB(true);
		disConnectXMPP();
	}

	/**
	 * Deletes all rows of the login, friend, chat record and message tables. The saved-account
	 * table is kept unless needClearAccount is true, so a caller can sign out and keep the account
	 * list.
	 */
	public void clearDB(boolean needClearAccount) {
		new LoginService().deleteAll();
		new FriendInfoService().deleteAll();
		new ChatRecordService().deleteAll();
		if (needClearAccount)
			new AccountManageService().deleteAll();
		new MessageService().deleteAll();
	}

	/**
	 * 断开消息服务器
	 * 
	 * 
	 */
	public void disConnectXMPP() {
		// 与消息服务器断开
		if (XmppManager.getInstance().getConnection() != null) {
			// Only an existing connection is disconnected; when getConnection returns null the
			// call is skipped.
			XmppManager.getInstance().getConnection().disconnect();
		}
	}
	
	/**
	 * 退出应用程序
	 * 
	 * 
	 */
	public static void exitApp(Activity activity) {
		// Starts the launcher home screen and then kills the app's own process at once, so no code
		// after this call runs.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Returns the part after the last '/' up to the first '.', so "/a/b/gift.anim.zip" gives
	 * "gift". A name without '/' or '.' is returned whole, and null throws NullPointerException.
	 */
	public static final String getFileName(String filepath) {
		return filepath.substring(filepath.lastIndexOf('/') + 1).split("\\.", -1)[0];
	}
	
	
	
	
	/**
	 * Builds a cache name from the base name, using getFileName's rule, plus prefix, then hashed
	 * with md5. For example "/x/rose.zip" with prefix "_s" hashes "rose_s". An empty path returns
	 * "" without hashing.
	 */
	public static String getAnimFileName(String filepath, String prefix){
		if(TextUtils.isEmpty(filepath)){
			return "";
		}
		
		//唯一值
		String str = filepath.substring(filepath.lastIndexOf('/') + 1).split("\\.", -1)[0] + prefix;
		str = md5(str);
		
		return str;
	}
	
	/**
	 * md5加密
	 * @param string
	 * @return
	 */
	public static String md5(String string) {
		// Empty or null text returns "" instead of a hash. The bytes use the platform default
		// charset. Each digest byte becomes two lower-case hex digits, zero-padded below 0x10,
		// which gives 32 characters; a byte 0x0a is written "0a", not "a".
		if(TextUtils.isEmpty(string)){
			return "";
		}
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : hash) {
			if ((b & 0xff) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xff));
		}
		return hex.toString();
	}
	
	
	/**
	 * 判断安卓的版本获取不同的sd卡路径
	 * @return
	 */
	public static String getExternalFilesDir(){
		// On Android 11 and newer, the first existing directory among the three candidates under
		// LocalInformation.SDPATH is chosen and a nested AniRes folder is created inside it. If
		// none exists, LocalInformation.KEY_RESOURCE_ANDROID11_PATH is created and returned. Older
		// versions create and return LocalInformation.KEY_RESOURCE_PATH.
		String filePath = LocalInformation.KEY_RESOURCE_PATH;
		
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R){
			filePath = LocalInformation.KEY_RESOURCE_ANDROID11_PATH;
			if(new File(LocalInformation.SDPATH+"/tencent").exists()){
				filePath = LocalInformation.SDPATH+"/tencent/date/activity/cache/AniRes/";
				File directFile = new File(filePath);
				if(!directFile.exists()){
					directFile.mkdirs();
				}
			} else if(new File(LocalInformation.SDPATH+"/com.tencent.mm").exists()){
				filePath = LocalInformation.SDPATH+"/com.tencent.mm/date/activity/cache/AniRes/";
				File directFile = new File(filePath);
				if(!directFile.exists()){
					directFile.mkdirs();
				}
			} else if(new File(LocalInformation.SDPATH+"/cache").exists()){
				filePath = LocalInformation.SDPATH+"/cache/date/activity/cache/AniRes/";
				File directFile = new File(filePath);
				if(!directFile.exists()){
					directFile.mkdirs();
				}
			} else {
				File directFile = new File(filePath);
				if(!directFile.exists()){
					directFile.mkdirs();
				}
			}
		}else{
			File directFile = new File(LocalInformation.KEY_RESOURCE_PATH);
			if(!directFile.exists()){
				directFile.mkdirs();
			}
		}
		
		return filePath;
	}
	
	/**
	 * 显示守护PK时间
	 * @param time
	 * @return
	 */
	public static String getPKTimeCalculate(long time){
        // time is a count of seconds. Days and hours are computed only to be subtracted, so the
        // result shows the minutes and seconds left over within the hour, each padded to two
        // digits. For 3725: day 0, hour 1, min 2, s 5, and the result is "02:05".
        float currentTime = time;
        long day=Math.round(currentTime)/(60*60*24);
        long hour=(Math.round(currentTime)/(60*60))-(day*24);
        long min=(Math.round(currentTime)/60)-(day*24*60)-(hour*60);
        long s=Math.round(currentTime)%60;
        
        return String.format("%02d:%02d", min, s);
    }
	
	/**
	 * 获取两个整数范围内的随机数
	 * @param smallistNum 最小值
	 * @param BiggestNum 最大值
	 * @return
	 */
	public static int getRandomInterval(int smallistNum, int BiggestNum){
		// Both bounds are inclusive, since the span is BiggestNum - smallistNum + 1. For 3 and 7
		// the remainder falls in 0..4 and the result in 3..7. BiggestNum must not be below
		// smallistNum, or the span is zero or negative.
		Random random = new Random();
		return Math.abs(random.nextInt()) % (BiggestNum - smallistNum + 1) + smallistNum;
	}
	
	/**
	 * Decodes standard Base64 with the DEFAULT flag, which uses '+' and '/', and turns the bytes
	 * into text in the default charset. Empty or null input gives "". Malformed input makes
	 * Base64.decode throw IllegalArgumentException.
	 */
	public static String getUidFromBase64(String uidBase64){
		
		if(TextUtils.isEmpty(uidBase64) || TextUtils.isEmpty(uidBase64)){
			return "";
		}else{
			return new String(Base64.decode(uidBase64.getBytes(), Base64.DEFAULT));
		}
	}
	
	/**
	 * byte转ascii
	 * @param ch
	 * @return
	 */
	private static byte charToByteAscii(char ch) {  
        // Keeps only the low 8 bits of the char, so 'A' (65) stays 65 while a char above 255 wraps
        // around.
        int code = (int) ch;  
        return (byte) code;
    } 
	
	/**
	 * 根据字符串转换为安卓base64编码格式
	 * @param uid
	 * @return
	 */
	public static String getEncodeStrByBase64(String uid){
		// Encodes the default-charset bytes with the DEFAULT flag, which wraps lines at 76
		// characters and ends the output with a newline. Empty or null text is returned unchanged.
		if(!TextUtils.isEmpty(uid)){
			uid = Base64.encodeToString(uid.getBytes(), Base64.DEFAULT);
		}
		
		return uid;
	}
	
	/**
	 * 基本的base64格式判断(这种判断还是比较粗略)
	 * @param base64Str
	 * @return
	 */
	public static boolean checkBase64(String base64Str) {
	    // Accepts one or more groups of four Base64 characters; only the last group may end in one
	    // or two '=' pads, so at least four characters are needed. Whitespace, such as the
	    // trailing newline from getEncodeStrByBase64, and the URL-safe '-' and '_' make it fail.
	    final String base64Pattern = "^([A-Za-z0-9+/]{4})*" + "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
	    boolean matches = Pattern.matches(base64Pattern, base64Str);
	    return matches;
	}
	
	/**
	 * 根据字符串解密安卓base64编码格式
	 * @param base64Str
	 * @return
	 */
	public static String getDecodeStrByBase64(String base64Str){
 		// Decodes with the URL_SAFE flag, which expects '-' and '_' in place of '+' and '/', and
 		// turns the bytes into text in the default charset. Empty or null input is returned as
 		// given.
 		if(!TextUtils.isEmpty(base64Str)){
 			base64Str = new String(Base64.decode(base64Str, Base64.URL_SAFE));
 		}
 		
		return base64Str;
	}
	
	/**
	 * Builds an android.resource URI of the form scheme, package, type and entry name, taken from
	 * the application's resources; a drawable named icon ends in "/drawable/icon". An unknown id
	 * makes the resource lookups throw Resources.NotFoundException.
	 */
	public static String getResourcesUri(int id) {
        Resources resources = MyApplicationProxy.getInstance().getApplication().getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(id) + "/" +
                resources.getResourceTypeName(id) + "/" +
                resources.getResourceEntryName(id);
        return uriPath;
    }
	
	/**
	 * 随机字符串
	 * @param numberFlag
	 * @param length
	 * @return
	 */
	public static String createRandom(boolean numberFlag, int length){
		// Picks each character by rounding Math.random() times len - 1, so indices run from 0 to
		// len - 1 inclusive. numberFlag true uses only digits, false only ASCII letters. A length
		// of 0 or less returns an empty string.
		String strTable = numberFlag ? "1234567890" : "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuffer retStr = new StringBuffer();
	    int len = strTable.length();
	    for (int i = 0; i < length; i++) {
	        double dblR = Math.random() * (len - 1);
	        int intR = (int) Math.round(dblR);
	        retStr.append(strTable.charAt(intR));
	    }
	    return retStr.toString();
	}
	
	/**
	 * Adds thousands separators to digit-only text, so "1234567" becomes "1,234,567". Anything
	 * isNumeric rejects, including negatives and decimals, returns null.
	 */
	public static String getformatMoney(String money){
		String result = null;
		if(isNumeric(money)){
    		DecimalFormat decimalFormat=new DecimalFormat(",###,###");
    		BigDecimal bg=new BigDecimal(money);
    		result = decimalFormat.format(bg);
    	}
    	return result;
	}
	
	/**
	 * Allows up to two decimals with the formatter's default half-even rounding, so "1234.567"
	 * becomes "1,234.57". Null returns "0", and text BigDecimal cannot parse throws
	 * NumberFormatException.
	 */
	public static String getformatfltMoney(String money){
		String result = "0";
		if(money != null){
			DecimalFormat decimalFormat=new DecimalFormat(",###,###.##");
    		BigDecimal bg=new BigDecimal(money);
    		result = decimalFormat.format(bg);
		}
		
		return result;
	}
	
	/**
	 * True only for the exact room ids "10000" and "100000"; variants such as " 10000" do not
	 * match.
	 */
	public static boolean isCustomServiceRoom(String roomid){
		boolean isCusServiceRoom = false;
		if("10000".equals(roomid) || "100000".equals(roomid)){
			isCusServiceRoom = true;
		}
		return isCusServiceRoom;
	}
	
	/**
	 * 获取Live广播返回的运营级别
	 * @param currencyMark
	 * @return
	 */
	public static boolean getServerMarkStatus(String currencyMark,int loginOperateType){
		
		// The mark is split on '-' with limit -1, so empty fields, trailing ones included, keep
		// their positions: "1--1" has four fields. A field beyond the array length, an unknown
		// loginOperateType or a mark KOStringUtil.isNull rejects leaves the result false. Example:
		// for "1-0-1", KEY_SERVERMARK_OTHERCHAT reads field 1, "0", and returns false, while
		// KEY_SERVERMARK_INTEGRALINCOME reads field 2, "1", and returns true.
		boolean isValidity = false;
		
		if(!KOStringUtil.getInstance().isNull(currencyMark)){
			String[] currentMark = currencyMark.split("-", -1);
			
			switch (loginOperateType) {
			// For the cases up to KEY_SERVERMARK_INDIALNA and for KEY_SHOWPRETTYCODE, only the
			// exact text "1" turns the flag on; "0", empty or any other value leaves it off.
			case KEY_SERVERMARK_LOCATCHAT:{
				if(currentMark.length >= 1 ){
					if(!"0".equals(currentMark[0]) && "1".equals(currentMark[0])){
						isValidity = true;
					}
				}
				break;
			}
			case KEY_SERVERMARK_OTHERCHAT:{
				if(currentMark.length >= 2 ){
					if(!"0".equals(currentMark[1]) && "1".equals(currentMark[1])){
						isValidity = true;
					}
				}
				break;
			}
			case KEY_SERVERMARK_INTEGRALINCOME:{
				if(currentMark.length >= 3 ){
					if(!"0".equals(currentMark[2]) && "1".equals(currentMark[2])){
						isValidity = true;
					}
				}
				break;
			}
			case KEY_SERVERMARK_PLAYVIDEO:{
				if(currentMark.length >= 4 ){
					if(!"0".equals(currentMark[3])  && "1".equals(currentMark[3])){
						isValidity = true;
					}
				}
				break;
			}
			case KEY_SERVERMARK_INDIALNA:{
				if(currentMark.length >= 5 ){
					if(!"0".equals(currentMark[4]) && "1".equals(currentMark[4])){
						isValidity = true;
					}
				}
				break;
			}
			// This flag is on only when field 17 holds "2", so the mark needs at least 18 fields.
			case KEY_SERVERMARK_CHATROOMINDIALNA:{
				if(currentMark.length >= 18){
					if(!"1".equals(currentMark[17]) && "2".equals(currentMark[17])){
						isValidity = true;
					}
				}
				break;
			}
			case KEY_SHOWPRETTYCODE:{
				if(currentMark.length >= 6){
					if(!"0".equals(currentMark[5]) && "1".equals(currentMark[5])){
						isValidity = true;
					}
				}
				break;
			}
			// Anchor authentication counts as on for any value other than "0", even an empty
			// field.
			case KEY_ANCHORAUTHENTICATE:{
				if(currentMark.length >= 7){
					if(!"0".equals(currentMark[6])){
						isValidity = true;
					}
				}
				break;
			}
			// Field 7 is on for every value except "4" and "5".
			case KEY_ARMYCHIEF:{
				if(currentMark.length >= 8){
					if(!"4".equals(currentMark[7]) && !"5".equals(currentMark[7])){
						isValidity = true;
					}
				}
				break;
			}
			// Fields 9 and 10 are on only for "2", the opposite of the "1" rule used for the lower
			// fields.
			case KEY_HASOPENHUIYUANH5:{
				if(currentMark.length >= 10){
					if(!"1".equals(currentMark[9]) && "2".equals(currentMark[9])){
						isValidity = true;
					}
				}
				break;
			}
			case KEY_HASOPENHUIYUAN:{
				if(currentMark.length >= 11){
					if(!"1".equals(currentMark[10]) && "2".equals(currentMark[10])){
						isValidity = true;
					}
				}
				break;
			}
			// Fields 11 to 14 are on for "1" and off for anything else; the "2" branch only
			// restates the default false.
			case KEY_SIGNIN:{
				isValidity = false;
				if(currentMark.length >= 12){
					if("1".equals(currentMark[11])){
						isValidity = true;
					}else if("2".equals(currentMark[11])){
						isValidity = false;
					}
				}
				break;
			}
			case KEY_BALLOON:{
				isValidity = false;
				if(currentMark.length >= 13){
					if("1".equals(currentMark[12])){
						isValidity = true;
					}else if("2".equals(currentMark[12])){
						isValidity = false;
					}
				}
				break;
			}
			case KEY_PARKING:{
				isValidity = false;
				if(currentMark.length >= 14){
					if("1".equals(currentMark[13])){
						isValidity = true;
					}else if("2".equals(currentMark[13])){
						isValidity = false;
					}
				}
				break;
			}
			case KEY_COLLECT:{
				isValidity = false;
				if(currentMark.length >= 15){
					if("1".equals(currentMark[14])){
						isValidity = true;
					}else if("2".equals(currentMark[14])){
						isValidity = false;
					}
				}
				break;
			}
			// Field 16 is inverted: "1" means off and any other value, empty included, means on. A
			// mark with fewer than 17 fields still gives false.
			case KEY_SERVERMARK_GAME:{
				isValidity = false;
				if(currentMark.length >= 17){
					if("1".equals(currentMark[16])){
						isValidity = false;
					}else{
						isValidity = true;
					}
				}
				break;
			}
			default:
				break;
			}
		}
		return isValidity;
	}
	
	/**
	 * 获取主播 认证状态
	 * @param currencyMark
	 * @return
	 */
	public static String getAnchorAuthenState(String currencyMark){
		// Returns field 6 of the dash-separated mark, the same field getServerMarkStatus reads for
		// KEY_ANCHORAUTHENTICATE. It returns "0" when the mark is empty or has fewer than seven
		// fields. The field itself may be empty: "1-1-1-1-1-1-" gives "".
		if(!KOStringUtil.getInstance().isNull(currencyMark)){
			String[] currentMark = currencyMark.split("-", -1);
			if(currentMark != null){
				if(currentMark.length >= 7){
					return currentMark[6];
				}else{
					return "0";
				}
			}else{
				return "0";
			}
		}else{
			return "0";
		}
	}
	
	/**
	 * Returns a JSON array with one object per package the PackageManager lists, each holding the
	 * package name under "name", in list order. An empty list gives "[]".
	 */
	public static String getAllPackageName(){
		PackageManager packageManager = MyApplicationProxy.getInstance().getApplication().getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		JSONObject jsonObject = null;
		JSONArray jsonArray = new JSONArray();
		if(packages != null && packages.size() > 0){
			for(PackageInfo packageInfo : packages){
				jsonObject = new JSONObject();
				try {
					jsonObject.put("name", packageInfo.packageName);
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		return jsonArray.toString();
	}
	
	/**
	 * Copies an asset into file. A missing asset makes open throw IOException to the caller. Write
	 * failures are already handled inside writeBytesToFile, and the asset stream is closed here in
	 * every case.
	 */
	public static void getAssetsFile(File file, String fileName) throws IOException {
		InputStream is = MyApplicationProxy.getInstance().getApplication().getResources().getAssets().open(fileName);
		try {
			writeBytesToFile(is, file);
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if (is != null) {
				is.close();
			}
		}
	}
	
	/**
	 * Reads one byte at a time until the end of the stream and returns them all. The input stream
	 * stays open for the caller to close.
	 */
	public byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * Copies in 2048-byte chunks until read returns -1, writing exactly as many bytes as each read
     * reported. is is not closed here and stays the caller's to close; only an IOException from
     * closing the output can escape.
     */
    public static void writeBytesToFile(InputStream is, File file) throws IOException {
        FileOutputStream fos = null;
        try {
            byte[] data = new byte[2048];
            int nbread = 0;
            fos = new FileOutputStream(file);
            while ((nbread = is.read(data)) > -1) {
                fos.write(data, 0, nbread);
            }
        }catch (Exception e){
            // 写入失败时忽略，仅关闭输出流
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }
	
	/**
	 * 判断点击的落点有没有在控件上
	 * @param v
	 * @param x
	 * @param y
	 * @return
	 */
	public static boolean isTouchPointInView(View v, int x, int y){
		// Hit test in screen coordinates. The box is the view's on-screen origin plus its measured
		// size, with both edges inclusive, so a 100-pixel-wide view at left 20 accepts x from 20
		// to 120. x and y must be raw screen positions such as MotionEvent.getRawX, not view-local
		// ones.
		if(v == null){
			return false;
		}
		
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int left = location[0];
		int top  = location[1];
		int right = left + v.getMeasuredWidth();
		int bottom = top + v.getMeasuredHeight();
		if(y >= top && y <= bottom && x >= left && x <= right){
			return true;
		}
		return false;
	}
	
	
	/**
	    * View转换Bitmap
	    */
	public static Bitmap convertViewToBitmap(View view) {
		// Measures the view with UNSPECIFIED specs so it takes its content size, lays it out at
		// the origin with that size, then builds the drawing cache and copies it into a new
		// Bitmap. The layout call replaces the view's current bounds, and the drawing cache stays
		// enabled afterwards.
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return Bitmap.createBitmap(view.getDrawingCache());
	}
	
	
	/**
	 * 获取靓号的背景底色
	 * @param prettyCodeType
	 * @return
	 */
	public static int getPrettyCodeBgByType(String prettyCodeType){
		// Maps pretty-code type "0" to "3" to a background drawable. Any other value, null
		// included, returns -1, which is not a resource id and must be checked before use.
		return "0".equals(prettyCodeType) ? R.drawable.basic_prettycode : "1".equals(prettyCodeType) ? R.drawable.pretty_code_bg : 
				"2".equals(prettyCodeType) ? R.drawable.guard_prettycode : "3".equals(prettyCodeType) ?R.drawable.army_prettycode : -1;
	}
	
	/**
	 * 获得靓号的背景颜色
	 * @param prettyCodeType
	 * @return
	 */
	public static int getPrettyCodeColorByType(String prettyCodeType){
		// Same type mapping as getPrettyCodeBgByType, but resolved to a color value through the
		// application's resources. Unknown types fall back to ue_myinfo_address_color.
		int color = 0;
		int colortype =  "0".equals(prettyCodeType) ? R.color.uyi_basic_prettycode : "1".equals(prettyCodeType) ? R.color.uyi_pretty_bg : 
			"2".equals(prettyCodeType) ? R.color.uyi_guard_prettycode : "3".equals(prettyCodeType) ? R.color.uyi_army_prettycode : R.color.ue_myinfo_address_color;
		
		color = MyApplicationProxy.getInstance().getApplication().getResources().getColor(colortype);
		
		return color;
	}
	
	/**
	 * 数字转千分符
	 * @param num
	 * @return
	 */
	public static String getThousandSeparate(String num){
		// Like getformatMoney, except that text isNumeric rejects is returned unchanged instead of
		// null: "12.5" stays "12.5", while "9876" becomes "9,876".
		String result = null;
		if(isNumeric(num)){
    		DecimalFormat decimalFormat=new DecimalFormat(",###,###");
    		BigDecimal bg=new BigDecimal(num);
    		result = decimalFormat.format(bg);
    	}
    	return result != null ? result : num;
	}
	
	/***
	 * 显示登录对话框
	 * @param activity
	 * @param roomid
	 * @param wealth_leve
	 */
	public static void showLoginDialog(final Activity activity, final String roomid, final String wealth_leve, MyDialog dialog){
		// 弹出对话框
		if (dialog == null) {
			// A null dialog is replaced by a new MyDialog local to this call, so the caller's
			// variable stays null. Nothing is shown when the activity is null or finishing.
			dialog = new MyDialog();
		}
		if (activity != null && !activity.isFinishing()) {
			dialog.setDialogStyle(new UyiLiveInterface.DialogStyle() {
				
				@Override
				public void dialogStyle(MyAlertDialog.Builder myAlertDialog) {
					// Runs when the dialog is built: the look model stored under "key_look_model"
					// decides whether LookModelUtil switches the builder to the night style.
					String currentModel = new SharePreferenceSave(activity).getParameterSharePreference("key_look_model");
					if(LookModelUtil.isNightTimeStyle(activity, currentModel)){
						LookModelUtil.setDialogNightStyle(activity, myAlertDialog);
					}
				}
			}).getAlertDialog(
			activity,
			activity.getString(R.string.sys_res_logintip),
			activity.getString(R.string.sys_res_logintcontent),
			activity.getString(R.string.liveroom_login),
			activity.getString(R.string.util_cancel),
			new UyiCommonCallBack() {

				@Override
				public void commonCallback(boolean isSuccess,
						String successDes, String failReason) {
					// Only the confirm result opens LoginActivity; cancel does nothing. From
					// ChatroomActivity or LivePlayActivity, the room id and wealth level are
					// passed on with entertype "4", using "-1" for either one when empty. From any
					// other activity, LoginActivity starts without extras.
					if (isSuccess) {
						if (activity instanceof ChatroomActivity
								|| activity instanceof LivePlayActivity) {
							String temproomid = roomid;
							String temproomtalent = wealth_leve;
							if (TextUtils.isEmpty(roomid)) {
								temproomid = "-1";
							}
							if (TextUtils.isEmpty(wealth_leve)) {
								temproomtalent = "-1";
							}
							Intent myintent = new Intent(activity,
									LoginActivity.class);
							myintent.putExtra("wealth_leve",
									temproomtalent);
							myintent.putExtra("room_id", temproomid);
							//进直播间
							myintent.putExtra("entertype", "4");
							activity.startActivity(myintent);
						}else{
							activity.startActivity(new Intent(
									activity, LoginActivity.class));
						}
					}
				}
			});
		}
	}
	
	/**
	 * Removes all whitespace, not only tabs and line breaks, because \s* also matches spaces: " a
	 * b\n" becomes "ab". Null input returns an empty string.
	 */
	public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        } else {
            return dest;
        }
        return dest;
    }

	/**
	 * Reads Glide's disk cache directly. The URL, wrapped in OriginalKey with an empty signature,
	 * is hashed by SafeKeyGenerator. The image_manager_disk_cache folder is then opened with
	 * version 1, one value per entry and a 250 MB limit. Only an image stored under that plain URL
	 * key is found; otherwise, or on IOException, null is returned. The cache is closed before
	 * returning in every case.
	 */
	public static File getCacheFile(String url, Context context){
		if(TextUtils.isEmpty(url)){
			return null;
		}
		File file = null;
		try {
			// 按Glide磁盘缓存的key规则查找缓存文件
			OriginalKey originalKey = new OriginalKey(url, EmptySignature.obtain());
			String safeKey = new SafeKeyGenerator().getSafeKey(originalKey);
			DiskLruCache diskLruCache = DiskLruCache.open(new File(context.getCacheDir(), "image_manager_disk_cache"), 1, 1, 1024 *1024 *250);
			try {
				DiskLruCache.Value resu = diskLruCache.get(safeKey);
				if(resu != null){
					file = resu.getFile(0);
				}
			} finally {
				diskLruCache.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return file;
	}

	/**
	 * 关闭android P 反射系统隐藏方法报错
	 */
	public static void closeAndroidPDialog() {
		// The two reflective steps are independent, and each prints and swallows its own failure.
		// The first only makes the String constructor of PackageParser$Package accessible. The
		// second gets the current ActivityThread and sets its mHiddenApiWarningShown field to
		// true, so the platform treats its hidden-API warning dialog as already shown. Where these
		// members are missing, nothing changes.
		Class<?> cls = null;
		try {
			cls = Class.forName("android.content.pm.PackageParser$Package");
			Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
			currentActivityThreadMethod.setAccessible(true);
			Object activityThread = currentActivityThreadMethod.invoke(null);

			Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 判断应用是否已经切换到后台
	 * @param context
	 * @return
	 */
	public static boolean isBackground(Context context) {
		
		// Finds this app's process by matching process names against the package name. It reports
		// background when the importance is anything but IMPORTANCE_FOREGROUND, so a visible but
		// covered app also counts as background. If the process is not listed, or the list is
		// null, it returns false.
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if(appProcesses!=null){
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(context.getPackageName())) {
					/*
	                BACKGROUND=400 EMPTY=500 FOREGROUND=100
	                GONE=1000 PERCEPTIBLE=130 SERVICE=300 ISIBLE=200
					 */
					if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}else{
						return false;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 跳转到通知设置界面
	 * @param activity
	 */
	public static void gotoNotificationSetting(Activity activity){
		// Chooses the screen by platform level. Lollipop and newer open the app's notification
		// settings, passing the package under the standard extra and under app_package, and the
		// uid under app_uid and a channel-id key. KitKat opens the app details page, and any other
		// level opens general settings. If starting the intent throws, general settings are opened
		// instead. A null activity does nothing.
		if(activity != null){
			 ApplicationInfo appInfo = activity.getApplicationInfo();
			 String pkg = activity.getApplicationContext().getPackageName();
			 int uid = appInfo.uid;

			 try {
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0及以上
			   Intent intent = new Intent();
			   intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			   intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
			   intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
			   intent.putExtra("app_package", pkg);
			   intent.putExtra("app_uid", uid);
			   activity.startActivity(intent);
			  } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {// 4.4系统
			   Intent intent = new Intent();
			   intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			   intent.addCategory(Intent.CATEGORY_DEFAULT);
			   intent.setData(Uri.parse("package:" + pkg));
			   activity.startActivity(intent);
			  }  else { // 其他版本打开系统设置
			  
			   activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
			  }
			 } catch (Exception e) {
			  activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
			 }
		}
	}
	
	/**
	 * 选择性检查Notification权限打开
	 * @param context
	 * @return
	 */
	public static String getNotifyPerssionState(Context context){
		// Returns "1" only when the "startplaynotice" preference is exactly "1"; otherwise, even
		// if it was never set, it returns "2".
		String remindState = "2";
		String isOpenNotificationBar = SharePreferenceSave.getInstance(context).getParameterSharePreference("startplaynotice");
		if("1".equals(isOpenNotificationBar)){
			remindState = "1";
		}else{
			remindState = "2";
		}
		return remindState;
	}
	
	/**
	 * 获取账号的具体提示类型状态
	 * @param context
	 * @return
	 */
	public static String getNotifyStateByType(Context context){
		// Builds a four-part dash string. The first part is "1" when "indiananotice" is "1",
		// otherwise "2". The other three are inverted: a stored "1" for signin, balloon or parking
		// gives "2", and anything else gives "1". All four set to "1" gives "1-2-2-2"; nothing
		// stored gives "2-1-1-1".
		String notifyState;
		// 依次为夺宝、签到、气球、泊车提醒状态
		String notify_libray_integral = SharePreferenceSave.getInstance(context).getParameterSharePreference("indiananotice");
		String notify_libray_signin = SharePreferenceSave.getInstance(context).getParameterSharePreference("signin");
		String notify_libray_balloon = SharePreferenceSave.getInstance(context).getParameterSharePreference("balloon");
		String notify_libray_parking = SharePreferenceSave.getInstance(context).getParameterSharePreference("parking");
		
		if("1".equals(notify_libray_integral)){
			notifyState = "1";
		}else{
			notifyState = "2";
		}
		if("1".equals(notify_libray_signin)){
			notifyState = notifyState + "-" + "2";
		}else{
			notifyState = notifyState + "-" + "1";
		}
		if("1".equals(notify_libray_balloon)){
			notifyState = notifyState + "-" + "2";
		}else{
			notifyState = notifyState + "-" + "1";
		}
		if("1".equals(notify_libray_parking)){
			notifyState = notifyState + "-" + "2";
		}else{
			notifyState = notifyState + "-" + "1";
		}
		
		return notifyState;
	}

	/**
	 * 获取友盟DeviceToken
	 * @return
	 */
	public static String getUmUUID(){
		// Reads the stored device token from preferences and falls back to "-1" whenever
		// KOStringUtil.isNull rejects it.
		String deviceToken = "-1";
		deviceToken = new SharePreferenceSave(MyApplicationProxy.getInstance().getApplication()).getParameterSharePreference("umeng_devicetoken");
		if(KOStringUtil.getInstance().isNull(deviceToken)){
			deviceToken = "-1";
		}
		return deviceToken;
	}
    
    /**
     * 检测是否是双击
     * @param view
     * @return
     */
    public static boolean isDoubleDown(View view){
		// Keeps the last tap time as a Long in the view's tag, so the tag must not be used for
		// anything else. The first tap stores the time and returns false. Each later tap stores
		// the new time and returns true when it came within 1000 ms of the previous one: taps 800
		// ms apart give true, 1200 ms apart give false. A tag of another type is left alone and
		// gives false.
		if(view != null){
			Object object = view.getTag();
			if(object == null){
				view.setTag(System.currentTimeMillis());
				return false;
			}else{
				if(object instanceof Long){
					long tempTime = (long)object;
					long currentTime = System.currentTimeMillis();
					view.setTag(currentTime);
					if(currentTime - tempTime > 1000){
						return false;
					}else{
						return true;
					}
				}
			}
		}
		return false;
	}
    
    /**
     * Resource entry name that isNavigationBarExist compares against the ids of the decor view's
     * children.
     */
    private static final String NAVIGATION = "navigationBarBackground";
    /**
     * 判断是否有navigationbar
     */
	public static boolean isNavigationBarExist(Activity activity) {
		// Checks only the decor view's direct children. It reports a navigation bar when a child's
		// resource id has the entry name NAVIGATION, and skips children with no id (-1).
		ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
		if (vp != null) {
			for (int i = 0; i < vp.getChildCount(); i++) {
				vp.getChildAt(i).getContext().getPackageName();
				if (vp.getChildAt(i).getId() != -1) {
					String id = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());
					if (NAVIGATION.equals(id)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取视频区域的高度
	 * 
	 * @param phoneInformationUtil
	 */
	public static int getActivityHight(Activity activity,PhoneInformationUtil phoneInformationUtil, String videoRato) {
		// Video height as a fraction of the screen height. The ratio text is used when it passes
		// isFloatNumeric, otherwise 0.75 applies. A 1920-pixel screen gives 1440 by default and
		// 1080 with "0.5625", with the product cut to an int. A null phoneInformationUtil is
		// replaced by the shared instance for activity.
		if(phoneInformationUtil == null){
			phoneInformationUtil = PhoneInformationUtil.getInstance(activity);
		}
		int screenH = phoneInformationUtil.getScreenH();
		String hactivity = "0.75";
		if (!TextUtils.isEmpty(videoRato) && isFloatNumeric(videoRato)) {
			hactivity = videoRato;
		}

		int videoHeight = (int) (screenH * Float.valueOf(hactivity));
		return videoHeight;
	}
	
	/**
	 * 域名访问 参数添加方法
	 * @param myUrl
	 * @param loginEntity
	 * @return
	 */
	public static String getNewUrl(String myUrl,LoginEntity loginEntity){
		// Appends the login as query parameters. A "?" is added when the URL has none, then
		// setLocalLoginUserid and setLocalLoginPassword follow, each after an "&", with the
		// password hashed by MD5.md5s. Without a login both values are "-1", so "page" becomes
		// "page?&setLocalLoginUserid=-1&setLocalLoginPassword=-1". Existing parameters are kept,
		// and the values are appended as they are.
		if(myUrl.indexOf("?") < 0 ){
			myUrl = myUrl + "?";
		}
		if(loginEntity != null)
		{
			myUrl = myUrl + "&" + "setLocalLoginUserid=" + loginEntity.userid + "&" + "setLocalLoginPassword=" + MD5.md5s(loginEntity.password);
		}else{
			myUrl = myUrl + "&" + "setLocalLoginUserid="+"-1"+"&"+"setLocalLoginPassword="+"-1";
			
		}
		return myUrl;
		
	}
	
}
