/*
 * Holds one user row of a group member reply; NewAGMemberListRs uses it for both its memberlist
 * and its officerlist, and the row is carried across a Parcel. writeToParcel emits the string
 * fields in a fixed sequence, and CREATOR.createFromParcel reads them back in that sequence into a
 * new object. The sequences must stay aligned, because parcelled strings carry no names and a
 * mismatch silently moves values into later fields. richkey is left out of the parcel and comes
 * back null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewAGMemberListRsEntity implements Parcelable
{
	/**
	 * [{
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
            "shinelevel"："12",        //光辉等级
            "agvaluelevel"："12",       //学会（协会）数值星级
            "aglevel"："12",           //学会（协会）等级（即学会名称前显示的等级。一个学会等级数值一样）
            "agshortname"："群星闪耀"      //学会（协会）别名
            "roomimage":"" //房间背景图片链接           注意：此家族（行业，协会）普通成员列表和搜索时服务器没有走缓存而是直接从数据库中拿数据（所以速度会稍微慢点），而管理员之上缓存用的是一级缓存。
            "roomtype":"" //房间模式   房间模式[0:普通房间，1:直播模式房间,2:互动模式房间,3:教育模式房间,4:行业模式 5:娱乐模式7,8:第三方推流]
            "leveltype":"12", //会员等级是否显示   会员身份提醒    考核期    0:不显示  1：显示
            "sociatyshortname":"会员等级名称",
            "sociatyvaluelevel":"会员等级星星",
            "sociatylevel":"会员等级数值等级"
        }]
	 */
	public String userid;//    用户id，没有时传-1
	public String username;//        昵称，没有时传@telletro@
	public String talentlevel;
	public String richlever;
	public String headiconurl;
	public String role;
	public String positon;
	public String value;
	public String offcondition; //下麦条件 0：未限定  1：才华积分 2:守护币 3:守护时间（秒） 4:守护时间（天）
	public String offtype; //下麦类型 0:不支持下麦     1:支持下麦
        public String positonname;
	public String agid;
	public String rankmark;
	public String medalmark;
	/**
	 * Kept as raw text; in the sample above this value is itself a JSON array string like
	 * [{"idcode":"6502"}], and nothing in this class parses it.
	 */
	public String prettycode;
	
	public String roomid;
	public String roomVedioLink;
	public String roomisonline;
	public String roomname;
	public String roomricheslevel;
	public String roomtalentlevel;
	public String roomheadiconurl;
	public String roomrole;
	/**
	 * The parcel order follows the declaration order from userid through sociatylevel, so a new
	 * field must go in at the same position in both writeToParcel and createFromParcel.
	 */
	public String shinelevel;
	public String agvaluelevel;
    public String aglevel;
    public String agshortname;
    public String roomimage;
    public String roomtype;
    public String leveltype;
    public String sociatyshortname;
    public String sociatyvaluelevel;
    public String sociatylevel;

	 /**
	  * This field is not parcelled, so code that needs it must read it from the original instance
	  * and not from a copy rebuilt by CREATOR.
	  */
	 public RichKeyEntity richkey;//虚拟物品表更新情况richkey
	@Override
	public int describeContents()
	{
		// Zero means the contents include no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes the identity and score fields first, then value, offcondition and offtype, then
		// the room fields, and then the association and membership level fields; createFromParcel
		// must read in exactly this order.
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(talentlevel);
		dest.writeString(richlever);
		dest.writeString(headiconurl);
		dest.writeString(role);
		dest.writeString(positon);
		dest.writeString(value);
		dest.writeString(offcondition);
		dest.writeString(offtype);
		dest.writeString(positonname);
		dest.writeString(agid);
		dest.writeString(rankmark);
		dest.writeString(medalmark);
		dest.writeString(prettycode);
		dest.writeString(roomid);
		dest.writeString(roomVedioLink);
		dest.writeString(roomisonline);
		dest.writeString(roomname);
		dest.writeString(roomricheslevel);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomrole);
		dest.writeString(shinelevel);
		dest.writeString(agvaluelevel);
	        dest.writeString(aglevel);
	        dest.writeString(agshortname);
	        dest.writeString(roomimage);
	        dest.writeString(roomtype);
	        dest.writeString(leveltype);
	        dest.writeString(sociatyshortname);
	        dest.writeString(sociatyvaluelevel);
	        dest.writeString(sociatylevel);
	}

	public static final Parcelable.Creator<NewAGMemberListRsEntity> CREATOR = new Parcelable.Creator<NewAGMemberListRsEntity>()
	{
		@Override
		public NewAGMemberListRsEntity createFromParcel(Parcel source)
		{
			// Built through the implicit no-arg constructor; each readString below takes the next
			// string the writer produced, and a null written by writeString comes back as null.
			NewAGMemberListRsEntity dest = new NewAGMemberListRsEntity();
			dest.userid = source.readString();
			dest.username = source.readString();
			dest.talentlevel = source.readString();
			dest.richlever = source.readString();
			dest.headiconurl = source.readString();
			dest.role = source.readString();
			dest.positon = source.readString();
			dest.value  = source.readString();
			dest.offcondition  = source.readString();
			dest.offtype  = source.readString();
			dest.positonname = source.readString();
			dest.agid  = source.readString();
			dest.rankmark = source.readString();
			dest.medalmark = source.readString();
			dest.prettycode = source.readString();
			dest.roomid = source.readString();
			dest.roomVedioLink = source.readString();
			dest.roomisonline=source.readString();
			dest.roomname = source.readString();
			dest.roomricheslevel = source.readString();
			dest.roomtalentlevel = source.readString();
			dest.roomheadiconurl = source.readString();
			dest.roomrole = source.readString();
			dest.shinelevel = source.readString();
			dest.agvaluelevel = source.readString();
	                dest.aglevel = source.readString();
	                dest.agshortname = source.readString();
	                dest.roomimage = source.readString();
	                dest.roomtype = source.readString();
	                dest.leveltype = source.readString();
	                dest.sociatyshortname = source.readString();
	                dest.sociatyvaluelevel = source.readString();
	                dest.sociatylevel = source.readString();
			return dest;
		}

		// Returns an array of the given size with every entry null, as the Parcelable.Creator
		// contract expects.
		@Override
		public NewAGMemberListRsEntity[] newArray(int size)
		{
			return new NewAGMemberListRsEntity[size];
		}
	};
}
