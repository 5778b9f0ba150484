/*
 * Holds one user's profile as returned by the server, almost every value kept as a string, and
 * lets Android pass it between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel work as a pair: one writes a flat sequence of strings and the other
 * reads it back, and a string's position in that sequence, not its name, decides which field it
 * lands in. Both use the same order, which differs from the declaration order below, so a field
 * added to one must be added at the same position in the other. Fields left out of that sequence
 * survive only in the original object, not in a copy rebuilt from a parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 
* Description: 用户个人信息返回实体
 */
public class UserInfoRsEntity implements Parcelable {
	
/**
 * Declared first but parcelled after myGameBean; a field's parcel position follows writeToParcel,
 * not this declaration list.
 */
public  String isbangemail; //是否是邮箱登录
public  String oldphone; //原邮箱
public  String roomimage; //主播直播预览图
public  String userpopular; //是否关注(是:1 否:0)
public  String productid; //主播产品id
public  String roomid; //主播直播房间id
public  String roomVedioLink; //主播直播地址
public  String roomisonline; //是否为主播(是:1 否:0)
public  String userid; //用户ID
public  String username; //用户昵称
public  String talentlevel; //才艺等级
public	String richeslevel; //财富等级
public  String role; //会员角色(0:用户 1:房管 2:主播 3:副站长 4:站长)
public	String headiconurl; //会员头像地址
public	String useralbumrq; //相册张数
public	String sex; //性别
public	String age; //年龄
public	String address; //地址
/**
 * Not part of the parcel sequence, so a copy rebuilt by CREATOR has this list null.
 */
public	ArrayList<FansDevoteEntity> dlist;
public	String getgift; //收礼物数
public	String myfriend; //我的好友
public	String myGold; //我的金币
public	String myIntegral; //我的积分
public	String myIntegralDou; //我的积分豆
public	String myGameBean; //我的游戏币
/**
 * Not parcelled; a rebuilt copy holds null here even when the original had a value.
 */
public	String experiencelevel; //经验等级
public	String consumeGold; //消费金币数
public	String consumeIntegral; //消费积分数
public	String nextTalentlevel; //下一级（才艺等级）
public	String nextRicheslevel; //下一级（财富等级）
public	String nextTalent; //升级下一级（才艺等级）
public	String nextRiches; //升级下一级（财富等级）
/**
 * Starts as an empty list so callers can add to it without a null check; it is not parcelled, so a
 * rebuilt copy gets a fresh empty list from this initializer instead of the original entries.
 */
public	ArrayList<UserInfoRsEntity> list = new ArrayList<UserInfoRsEntity>();
public	String richlever;
public	String attentioncount; //关注数
public	String fanscount; //粉丝数
public	String groupid; // 角色等级
public	String aglevel;// 契约等级
public	String agname;// 契约名称
public	String agvalue;// 契约经验值
public	String examinecount;// 待审核人数
public	String mypositon; //用户在家族中的职位
public	String mypositonname; //用户在家族中的职位名称
public	String isreceive; //关注礼物是否已领取(0:未领取 1:已领取)
/**
 * Not parcelled, and neither is agheadiconurl, while agtype between them is.
 */
public	String agshortname; //家族名称
public	String agtype; //家族类型
public	String agheadiconurl; //家族头像
public	String rankmark; // 财富排行
public	String totalvalue; // 本月累计收入
public	String carname; // 坐骑名字
public	String cargrowvalue; // 坐骑成长值
public	String carimage; // 坐骑动画
public	String carid; // 坐骑id
public	String agofficercount; // 干部数
public	String agmembercount; // 契约会员数
public	String agcount; // 在线人
public	String agdes; // 契约公告
/**
 * Not parcelled, and neither is currentexperience below; rebuilt copies hold null for both.
 */
public	String agtotalvalue; // 家族等级总经验值
public	String friendid; // 好友ID
public	String currentexperience; // 当前组成员拥有的经验值
public	String friendurl; // 好友头像地址
public	String rankingdes; // 排行描述
public	String medalmark; // 勋章地址
public	String nexttalent_value; // 下一等级才艺值
public	String nextriches_value; // 下一等级财富值
public	String nextexperience_value; // 下一等级经验值
public	String prettycode; // 靓号
public	String challdes; // 等级变化日志或是财富排行描述
public	String roomname; // 主播靓号
public	String roomricheslevel; // 主播财富等级
public	String roomtalentlevel; // 主播才艺等级
public	String roomheadiconurl; // 主播头像
public	String roomrole; // 主播角色
public	String ischeckbday; // 是否为生日当天
public	String randombday; // 收到金币值
public	String isFCharge; // 是否首冲
public	String FCharge_url; // 首充礼包地址
public	String shinelevel; // 光耀等级
public	String agvaluelevel; //契约贡献等级
public	String tlevelratio; //才艺升级比列
public	String rlevelratio;
public	String	elevelratio; //契约升级比例
public	String pagratio;
public	String pagupneed;
public	String shineleveldes;
public	String allmedalmark;
public	String bhiconurl;
public	String logintype; //登陆方式
public	String isgetBirWeal; //是否领取过生日福利
public	String nextshine_value;
public	String shinelevelratio;
public	String medalcount;
public	String giftcount;
public	String rlevelurl; //财富等级图片地址
public	String tlevelurl; //才艺等级图片地址
public	String elevelurl; //经验等级图片地址
public	String slevelurl; //光耀等级图片地址
public	String plevelurl; //FM等级图片地址
/**
 * This field and nextexperiencelevel are not parcelled, whereas nextexperience_value is.
 */
public	String nextexperience;
public	String nextexperiencelevel;
public	String ischecksex; //是否显示性别图标0为女，1为男
public	String rankingNo; //排行帮用户ID
public	String isattention; // 是否关注 yes代表关注 NO代表没关注 1代表已关注 0代表未关注
public	String roomtype; // 房间类型
public  String servermark; // 是否是服务器的房间
/**
 * Not parcelled, nor is isonstealth; a copy passed through a parcel loses both.
 */
public  String stealthname; // 隐藏的用户名称
/**
 * richkey and taskkey are object fields outside the parcel sequence, so they are null in any copy
 * built by CREATOR.
 */
public  RichKeyEntity richkey; // 经验规则
public  TaskKeyEntity taskkey; // 任务
public  String isindiana; // 是否开启夺宝模块
public  String isonstealth;//用户是否有隐身卡
public  String precorddes;
public  String dyncount; // 写的说说数量
public  String leveltype;
public  String sociatyid;
public  String sociatyshortname;
public  String sociatyvaluelevel;
public  String sociatylevel;
public  String unpscheck;
public  String sociatylevelurl;
public  String sociatyheadiconurl;
public  String sociatyname;
public  String vipurl;//VIP标识
public  String scontent;//VIP话术
/**
 * Not parcelled; the parcel sequence ends at scontent.
 */
public  String myUDou;


/**
 * Rebuilds an instance by reading strings in exactly the order writeToParcel wrote them; Android
 * looks this static field up by name, so it must stay public, static and named CREATOR.
 */
public static final Creator<UserInfoRsEntity> CREATOR = new Creator<UserInfoRsEntity>() {

	@Override
	public UserInfoRsEntity createFromParcel(Parcel source) {
		// Starts from the no-argument constructor, so field initializers run first: list is an
		// empty ArrayList and every field not read below stays null.
		UserInfoRsEntity userInfoRsEntity = new UserInfoRsEntity();
		// Each readString consumes the next string in the parcel; if this read were removed,
		// userpopular would receive the preview-image string and every later field would shift by
		// one.
		userInfoRsEntity.roomimage = source.readString();//主播直播预览图
		userInfoRsEntity.userpopular = source.readString();//是否关注(是:1 否:0)
		userInfoRsEntity.productid = source.readString();//主播产品id
		userInfoRsEntity.roomid = source.readString();//主播直播房间id
		userInfoRsEntity.roomVedioLink = source.readString();//主播直播地址
		userInfoRsEntity.roomisonline = source.readString();//是否为主播(是:1 否:0)
		userInfoRsEntity.userid = source.readString();// 用户ID
		userInfoRsEntity.username = source.readString();//用户昵称
		userInfoRsEntity.talentlevel = source.readString();//才艺等级
		userInfoRsEntity.richeslevel = source.readString();//财富等级
		userInfoRsEntity.role = source.readString();//会员角色(0:用户 1:房管 2:主播 3:副站长 4:站长)
		userInfoRsEntity.headiconurl = source.readString();//会员头像地址
		userInfoRsEntity.useralbumrq = source.readString();//相册张数
		userInfoRsEntity.sex = source.readString();//性别
		userInfoRsEntity.age = source.readString();//年龄
		userInfoRsEntity.address = source.readString();//地址
		userInfoRsEntity.getgift = source.readString();//收礼物数
		userInfoRsEntity.myfriend = source.readString();//我的好友
		userInfoRsEntity.myGold = source.readString();//我的金币
		userInfoRsEntity.myIntegral = source.readString();//我的积分
		userInfoRsEntity.myIntegralDou = source.readString();//我的积分豆
		userInfoRsEntity.myGameBean = source.readString();//我的游戏币
		// Read here, after myGameBean, to match where writeToParcel writes it, even though the
		// field is declared first.
		userInfoRsEntity.isbangemail = source.readString();//是否是邮箱登录
		userInfoRsEntity.oldphone = source.readString();//原邮箱
		userInfoRsEntity.consumeGold = source.readString();//消费金币数
		userInfoRsEntity.consumeIntegral = source.readString();//消费积分数
		userInfoRsEntity.nextTalentlevel = source.readString();//下一级（才艺等级）
		userInfoRsEntity.nextRicheslevel = source.readString();//下一级（财富等级）
		userInfoRsEntity.nextTalent = source.readString();//升级下一级（才艺等级）
		userInfoRsEntity.nextRiches = source.readString();//升级下一级（财富等级）
		userInfoRsEntity.richlever = source.readString();
		userInfoRsEntity.attentioncount = source.readString(); // 关注数
		userInfoRsEntity.fanscount = source.readString(); // 粉丝数
		userInfoRsEntity.groupid = source.readString(); // 角色等级
		userInfoRsEntity.aglevel = source.readString();// 契约等级
		userInfoRsEntity.agname = source.readString();// 契约名称
		userInfoRsEntity.agvalue = source.readString();// 契约经验
		userInfoRsEntity.examinecount = source.readString();// 待审核人数
		userInfoRsEntity.mypositon = source.readString();//用户在家族中的职位
		userInfoRsEntity.mypositonname = source.readString();//用户在家族中的职位名称
		userInfoRsEntity.isreceive = source.readString();//关注礼物是否已领取(0:未领取 1:已领取)
		userInfoRsEntity.agtype = source.readString();//家族类型
		userInfoRsEntity.rankmark = source.readString(); // 财富排行
		userInfoRsEntity.totalvalue = source.readString(); // 本月累计收入
		userInfoRsEntity.carname = source.readString(); // 坐骑名字
		userInfoRsEntity.cargrowvalue = source.readString(); // 坐骑成长值
		userInfoRsEntity.carimage = source.readString(); // 坐骑动画
		userInfoRsEntity.carid = source.readString(); // 坐骑id
		userInfoRsEntity.agofficercount = source.readString(); // 干部数
		userInfoRsEntity.agmembercount = source.readString(); // 契约会员数
		userInfoRsEntity.agcount = source.readString(); // 在线人
		userInfoRsEntity.agdes = source.readString(); // 契约公告
		userInfoRsEntity.friendid = source.readString(); // 好友ID
		userInfoRsEntity.friendurl = source.readString(); // 好友中主播头像地址
		userInfoRsEntity.rankingdes = source.readString(); // 排行描述
		userInfoRsEntity.medalmark = source.readString(); // 勋章地址
		userInfoRsEntity.nexttalent_value = source.readString(); // 下一等级才艺值
		userInfoRsEntity.nextriches_value = source.readString(); // 下一等级财富值
		userInfoRsEntity.nextexperience_value = source.readString(); // 下一等级经验值
		userInfoRsEntity.prettycode = source.readString(); // 靓号
		userInfoRsEntity.challdes = source.readString(); // 才艺等级变化日志
		userInfoRsEntity.roomname = source.readString(); // 主播靓号
		userInfoRsEntity.roomricheslevel = source.readString(); // 主播财富等级
		userInfoRsEntity.roomtalentlevel = source.readString(); // 主播才艺等级
		userInfoRsEntity.roomheadiconurl = source.readString(); // 主播头像
		userInfoRsEntity.roomrole = source.readString(); // 主播角色
		userInfoRsEntity.ischeckbday = source.readString(); // 是否为生日当天
		userInfoRsEntity.randombday = source.readString(); // 收到金币值
		userInfoRsEntity.isFCharge = source.readString(); // 是否首冲
		userInfoRsEntity.FCharge_url = source.readString(); // 首充礼包地址
		userInfoRsEntity.shinelevel = source.readString(); // 光耀等级
		userInfoRsEntity.agvaluelevel = source.readString(); //契约贡献等级
		userInfoRsEntity.tlevelratio = source.readString(); //才艺升级比列
		userInfoRsEntity.rlevelratio = source.readString();
		userInfoRsEntity.elevelratio = source.readString(); //契约升级比例
		userInfoRsEntity.pagratio = source.readString();
		userInfoRsEntity.pagupneed = source.readString();
		userInfoRsEntity.shineleveldes = source.readString();
		userInfoRsEntity.allmedalmark = source.readString();
		userInfoRsEntity.bhiconurl = source.readString();
		userInfoRsEntity.logintype = source.readString(); //登陆方式
		userInfoRsEntity.isgetBirWeal = source.readString(); //是否领取过生日福利
		userInfoRsEntity.nextshine_value = source.readString();
		userInfoRsEntity.shinelevelratio = source.readString();
		userInfoRsEntity.medalcount = source.readString();
		userInfoRsEntity.giftcount = source.readString();
		userInfoRsEntity.rlevelurl = source.readString(); //财富等级图片地址
		userInfoRsEntity.tlevelurl = source.readString(); //才艺等级图片地址
		userInfoRsEntity.elevelurl = source.readString(); //经验等级图片地址
		userInfoRsEntity.slevelurl = source.readString(); //光耀等级图片地址
		userInfoRsEntity.plevelurl = source.readString(); //FM等级图片地址
		userInfoRsEntity.ischecksex = source.readString(); //是否显示性别图标0为女，1为男
		userInfoRsEntity.rankingNo = source.readString(); //排行帮用户ID
		userInfoRsEntity.isindiana = source.readString(); // 是否开启夺宝
		userInfoRsEntity.isattention = source.readString(); // 是否关注
		userInfoRsEntity.roomtype = source.readString(); // 房间类型
		userInfoRsEntity.servermark = source.readString(); // 服务器的直播间
		userInfoRsEntity.precorddes = source.readString();
		userInfoRsEntity.dyncount = source.readString();
		userInfoRsEntity.leveltype = source.readString();
		userInfoRsEntity.sociatyid = source.readString();
		userInfoRsEntity.sociatyshortname = source.readString();
		userInfoRsEntity.sociatyvaluelevel = source.readString();
		userInfoRsEntity.sociatylevel = source.readString();
		userInfoRsEntity.unpscheck = source.readString();
		userInfoRsEntity.sociatylevelurl = source.readString();
		userInfoRsEntity.sociatyheadiconurl= source.readString();
		userInfoRsEntity.sociatyname = source.readString();
		userInfoRsEntity.vipurl= source.readString();//VIP标识
		userInfoRsEntity.scontent= source.readString();//VIP话术
		// Returns after scontent, the last string written; anything appended to writeToParcel
		// needs a matching read before this line.
		return userInfoRsEntity;
	}

	// Allocates an array of nulls of the requested size for the Parcelable framework to fill.
	@Override
	public UserInfoRsEntity[] newArray(int size) {
		return new UserInfoRsEntity[size];
	}
};


	/**
	 * Returns 0 because nothing written to the parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the flat string sequence that createFromParcel reads back; flags is ignored, and a
	 * null field is written as a null string, which readString returns as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire order and must stay identical to the reads in createFromParcel.
		dest.writeString(roomimage);//主播直播预览图
		dest.writeString(userpopular);//是否关注(是:1 否:0)
		dest.writeString(productid);//主播产品id
		dest.writeString(roomid);//主播直播房间id
		dest.writeString(roomVedioLink);//主播直播地址
		dest.writeString(roomisonline);//是否为主播(是:1 否:0)
		// The uncommented identity and level writes follow the same positions as their commented
		// reads.
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(talentlevel);
		dest.writeString(richeslevel);
		dest.writeString(role);
		dest.writeString(headiconurl);
		dest.writeString(useralbumrq);//相册张数
		dest.writeString(sex);
		dest.writeString(age);
		dest.writeString(address);
		dest.writeString(getgift);//收礼物数
		dest.writeString(myfriend);//我的好友
		dest.writeString(myGold);//我的金币
		dest.writeString(myIntegral);//我的积分
		dest.writeString(myIntegralDou);//我的积分豆
		dest.writeString(myGameBean);//我的游戏币
		// Written after myGameBean to match the read order, not at its declaration position.
		dest.writeString(isbangemail);
		dest.writeString(oldphone);//原邮箱
		dest.writeString(consumeGold);//消费金币数
		dest.writeString(consumeIntegral);//消费积分数
		dest.writeString(nextTalentlevel);//下一级（才艺等级）
		dest.writeString(nextRicheslevel);//下一级（财富等级）
		dest.writeString(nextTalent);//升级下一级（才艺等级）
		dest.writeString(nextRiches);//升级下一级（财富等级）
		dest.writeString(richlever);
		dest.writeString(attentioncount); // 关注数
		dest.writeString(fanscount); // 粉丝数
		dest.writeString(groupid); // 角色等级
		dest.writeString(aglevel);// 契约等级
		dest.writeString(agname);// 契约名称
		dest.writeString(agvalue);// 契约经验值
		dest.writeString(examinecount);// 待审核人数
		dest.writeString(mypositon); //用户在家族中的职位
		dest.writeString(mypositonname); //用户在家族中的职位名称
		dest.writeString(isreceive); //关注礼物是否已领取(0:未领取 1:已领取)
		dest.writeString(agtype); //家族类型
		dest.writeString(rankmark); // 财富排行
		dest.writeString(totalvalue); // 本月累计收入
		dest.writeString(carname); // 坐骑名字
		dest.writeString(cargrowvalue); // 坐骑成长值
		dest.writeString(carimage); // 坐骑动画
		dest.writeString(carid); // 坐骑id
		dest.writeString(agofficercount); // 干部数
		dest.writeString(agmembercount); // 契约会员数
		dest.writeString(agcount); // 在线人
		dest.writeString(agdes); // 契约公告
		dest.writeString(friendid); // 好友ID
		dest.writeString(friendurl); // 好友头像地址
		dest.writeString(rankingdes); // 排行描述
		dest.writeString(medalmark); // 勋章地址
		dest.writeString(nexttalent_value); // 下一等级才艺值
		dest.writeString(nextriches_value); // 下一等级财富值
		dest.writeString(nextexperience_value); // 下一等级经验值
		dest.writeString(prettycode); // 靓号
		dest.writeString(challdes); // 才艺等级变化日志
		dest.writeString(roomname); // 主播靓号
		dest.writeString(roomricheslevel); // 主播财富等级
		dest.writeString(roomtalentlevel); // 主播才艺等级
		dest.writeString(roomheadiconurl); // 主播头像
		dest.writeString(roomrole); // 主播角色
		dest.writeString(ischeckbday); // 是否为生日当天
		dest.writeString(randombday); // 收到金币值
		dest.writeString(isFCharge); // 是否首冲
		dest.writeString(FCharge_url); // 首充礼包地址
		dest.writeString(shinelevel); // 光耀等级
		dest.writeString(agvaluelevel); //契约贡献等级
		dest.writeString(tlevelratio); //才艺升级比列
		dest.writeString(rlevelratio);
		dest.writeString(elevelratio); //契约升级比例
		dest.writeString(pagratio);
		dest.writeString(pagupneed);
		dest.writeString(shineleveldes);
		dest.writeString(allmedalmark);
		dest.writeString(bhiconurl);
		dest.writeString(logintype); //登陆方式
		dest.writeString(isgetBirWeal); //是否领取过生日福利
		dest.writeString(nextshine_value);
		dest.writeString(shinelevelratio);
		dest.writeString(medalcount);
		dest.writeString(giftcount);
		dest.writeString(rlevelurl); //财富等级图片地址
		dest.writeString(tlevelurl); //才艺等级图片地址
		dest.writeString(elevelurl); //经验等级图片地址
		dest.writeString(slevelurl); //光耀等级图片地址
		dest.writeString(plevelurl); //FM等级图片地址
		dest.writeString(ischecksex); //是否显示性别图标0为女，1为男
		dest.writeString(rankingNo);
		dest.writeString(isindiana);
		dest.writeString(isattention); // 是否关注
		dest.writeString(roomtype); // 房间类型
		dest.writeString(servermark);// 服务器
		dest.writeString(precorddes);
		dest.writeString(dyncount);
		dest.writeString(leveltype);
		
		// The sociaty fields, vipurl and scontent form the tail of the sequence and are read back
		// in this same order at the end of createFromParcel.
		dest.writeString(sociatyid);
		
		dest.writeString(sociatyshortname);
		
		dest.writeString(sociatyvaluelevel);
		
		dest.writeString(sociatylevel);
		
		dest.writeString(unpscheck);
		
		dest.writeString(sociatylevelurl);
		
		dest.writeString(sociatyheadiconurl);
		
		dest.writeString(sociatyname);
		
		dest.writeString(vipurl);
		
		// Last string written; the reader stops after this one.
		dest.writeString(scontent);
	}

	}
