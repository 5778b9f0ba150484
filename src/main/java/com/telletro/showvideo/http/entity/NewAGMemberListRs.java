package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Member list response. memberlist is [] when empty, while officerlist may be null, so callers
 * must treat the two lists differently when absent.
 */
public class NewAGMemberListRs implements Parcelable
{
	/**
	 * "result": "ok",              //接口操作结果相应值success  ok表示成功  fail表示失败
"msg": "",     //成功和失败的描述信息
"memberlist":      [{
        "userid": "17504",                  //用户id
        "username": "",              //昵称
        "talentlevel": "39",            //才华积分
        "richlever": "242",            //财富积分
        "headiconurl": "",                    //用户头像地址
        "role": "2",                  //角色2普通   3明星    4vip5新晋家
        "positon": "2",          //这个值只用于家族
        "value": "1", //学会（协会）位置分配数值   1:普通玩家       2:助力官    3:战力官
        "offcondition": "0", //下麦条件 0：未限定  1：才华积分 2:守护币 3:守护时间（秒） 4:守护时间（天）
        "offtype": "1", //下麦类型 0:不支持下麦     1:支持下麦
       "positonname": "暂无",      //职位名称用于家族和行业
       "agid": "4",                    //学会ID
       "rankmark": "2",          //等级印章   0:没有印章  1:才华   2:荣耀
      "medalmark": "3",        //勋章印章   0:没有印章  1:英雄勋章  2:荣耀勋章  3  才华勋章
      "prettycode": "[{\"idcode\":\"6502\"}]",                    //用户靓号
            "roomid": "17393",            //房间id，没有时传-1
            "roomvedio": "1",      //房间是否有视频
            "roomisonline": "0",    //房间是否在开房    0:不在开房 1:在开房，并且有视频链接
            "roomname": "name",            //房间名字，没有时传@telletro@
            "roomricheslevel": "899",        //房间用户财富等级
            "roomtalentlevel": "98"，          //房间用户才艺等级
            "roomheadiconurl": ""        //房间用户头像URL
            "roomrole": "2",          //房间用户角色((2普通   3明星    4vip)),
            "shinelevel":"12",        //光辉等级
            "agvaluelevel":"12",       //学会（协会）数值星级
            "aglevel":"12",           //学会（协会）等级（即学会名称前显示的等级。一个学会等级数值一样）
            "agshortname":"群星闪耀",      //学会（协会）别名
            "roomimage":"" //房间背景图片链接           注意：此家族（行业，协会）普通成员列表和搜索时服务器没有走缓存而是直接从数据库中拿数据（所以速度会稍微慢点），而管理员之上缓存用的是一级缓存。
            "roomtype":"" //房间模式   房间模式[0:普通房间，1:直播模式房间,2:互动模式房间,3:教育模式房间,4:行业模式 5:娱乐模式7,8:第三方推流]
            "leveltype":"12", //会员等级是否显示   会员身份提醒    考核期    0:不显示  1：显示
            "sociatyshortname":"会员等级名称",
            "sociatyvaluelevel":"会员等级星星",
            "sociatylevel":"会员等级数值等级"
        }] ， //没有时设置为[]
"officerlist":    [{                       //同上，因为家族不需要权限所以这个为null，
        "userid": "17504",                  //用户id
        "username": "",              //昵称
        "talentlevel": "39",            //才华积分
        "richlever": "242",            //财富积分
        "headiconurl": "",                    //用户头像地址
        "role": "2",                  //角色2普通   3明星    4vip5新晋家
        "positon": "2",          //这个值只用于家族
        "positonname": "暂无",      //职位名称用于家族和行业
        "agid": "4",                    //学会ID
        "rankmark": "2",          //等级印章   0:没有印章  1:才华   2:荣耀
      "medalmark": "3",        //勋章印章   0:没有印章  1:英雄勋章  2:荣耀勋章  3  才华勋章
      "prettycode": "[{\"idcode\":\"6502\"}]",                    //用户靓号
            "roomid": "17393",            //房间id，没有时传-1
            "roomvedio": "1",      //房间是否有视频
            "roomisonline": "0",    //房间是否在开房    0:不在开房 1:在开房，并且有视频链接
            "roomname": "name",            //房间名字，没有时传@telletro@
            "roomricheslevel": "899",        //房间用户财富等级
            "roomtalentlevel": "98"，          //房间用户才艺等级
            "roomheadiconurl": ""        //房间用户头像URL
            "roomrole": "2",          //房间用户角色((2普通   3明星    4vip)),
            "shinelevel":"12",        //光辉等级
            "agvaluelevel":"12",       //学会（协会）数值星级
            "aglevel":"12",           //学会（协会）等级（即学会名称前显示的等级。一个学会等级数值一样）
            "agshortname":"群星闪耀"      //学会（协会）别名
            "roomimage":"" //房间背景图片链接           注意：此家族（行业，协会）普通成员列表和搜索时服务器没有走缓存而是直接从数据库中拿数据（所以速度会稍微慢点），而管理员之上缓存用的是一级缓存。
            "roomtype":"" //房间模式   房间模式[0:普通房间，1:直播模式房间,2:互动模式房间,3:教育模式房间,4:行业模式 5:娱乐模式7,8:第三方推流]
            "leveltype":"12", //会员等级是否显示   会员身份提醒    考核期    0:不显示  1：显示
            "sociatyshortname":"会员等级名称",
            "sociatyvaluelevel":"会员等级星星",
            "sociatylevel":"会员等级数值等级"
        }]   //没有时设置为null
	 */
	public String result;
	public String msg;
	public ArrayList<NewAGMemberListRsEntity> memberlist;
	public ArrayList<NewAGMemberListRsEntity> officerlist;
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// result, msg and both lists enter the parcel, so a parcelled copy carries the lists too.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeList(memberlist);
		dest.writeList(officerlist);
	}

	public static final Parcelable.Creator<NewAGMemberListRs> CREATOR = new Parcelable.Creator<NewAGMemberListRs>()
	{
		@Override
		public NewAGMemberListRs createFromParcel(Parcel source)
		{
			NewAGMemberListRs dest = new NewAGMemberListRs();
			// The read order mirrors writeToParcel: result, msg, memberlist, then officerlist.
			dest.result = source.readString();
			dest.msg = source.readString();
			dest.memberlist = source.readArrayList(NewAGMemberListRsEntity.class.getClassLoader());
			dest.officerlist = source.readArrayList(NewAGMemberListRsEntity.class.getClassLoader());

			return dest;
		}

		@Override
		public NewAGMemberListRs[] newArray(int size)
		{
			return new NewAGMemberListRs[size];
		}
	};
}
