/*
 * Holds one member row of a group member check reply and moves it through a Parcel. writeToParcel
 * writes the string fields in a fixed sequence, and CREATOR.createFromParcel reads them back in
 * that same sequence into a fresh instance. The two sequences must match entry for entry, because
 * parcelled strings carry no names: a swap, or a field added on one side only, shifts every later
 * value into the wrong field. richkey is not part of the parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewAGCheckMemberListRsEntity implements Parcelable
{
	/**
	 * {
        "result": "ok",              //接口操作结果相应值success  ok表示成功  fail表示失败
        "msg": "",
        "list": [{
                "userid": "16818",                  //用户id，没有时传-1
                "username": "",              //昵称，没有时传@telletro@
                "talentlevel": "39",            //才华积分
                "richlever": "242",            //财富积分
                "shinelevel": "1",
                "headiconurl": "",                    //用户头像地址
                "role": "2",                  //角色2普通   3明星    4vip5新晋家族
                "positonname": "暂无",
                "des": "宣言",
                "ischeck": "0",
               "roomid": "17393",            //房间id，没有时传-1
            "roomtype": "1",                          //房间类型1秀场模式        2，互动模式        3教育模式
           "roomvedio": "1", //房间是否有视频 0:没有视频, 1:有视频     注：一期不做改动
           "roomisonline": "0",    //房间是否在开房    0:不在开房 1:在开房，并且有视频链接
           "roomname": "name",            //房间名字，没有时传@telletro@
           "roomricheslevel": "899",        //房间用户财富等级
           "roomtalentlevel": "98",          //房间用户才艺等级
           "roomheadiconurl": "",        //房间用户头像URL
           "roomrole": "2",                  //房间用户角色2普通   3明星    4vip5新晋家族
          "d_prow": "3", //定制图片类型
            "ismanchu": "0", //是否是满员，0=否   1=是
            "time": "3598", //开播时间
            "d_prowdes": "abc"  //定制图片地址
            }] ， //没有时设置为[]
            "sign": "1"   //#附加信息 门将 1表示门将   0表示不是门将
        }
	 */
	public String userid;//    用户id，没有时传-1
	public String username;//        昵称，没有时传@telletro@
	/**
	 * Levels and scores stay as the strings the reply sends, such as "39" or "242"; any numeric
	 * use needs parsing by the caller.
	 */
	public String talentlevel;
	public String richlever;
	public String shinelevel;
	public String headiconurl;
	public String role;
	public String positonname;
	public String des;
	public String ischeck;
	public String roomid;
	public String roomVedioLink;
	public String roomisonline;
	public String roomname;
	public String roomricheslevel;
	public String roomtalentlevel;
	public String roomheadiconurl;
	public String roomrole;
	public String roomimage;
	public String d_prow;//    //定制图片类型
	public String agbaseinfo;//    #data json格式数据
	public String ismanchu;//    是否是满员，0=否   1=是
	public String time;//    //开播时间
	public String d_prowdes;//    //定制图片地址
	
	public String roomtype;       //房间类型   房间模式[0:普通房间,1:直播模式房间,2:互动模式房间,3:教育模式房间,4:行业模式 5:娱乐模式7,8:第三方推流]
	 /**
	  * writeToParcel does not write richkey and CREATOR does not read it, so it exists only on the
	  * original object and a rebuilt copy has it null.
	  */
	 public RichKeyEntity richkey;//虚拟物品表更新情况richkey
	@Override
	public int describeContents()
	{
		// Zero means the contents include no file descriptors.
		return 0;
	}

	/**
	 * This writes d_prowdes before time and writes roomtype last; createFromParcel reads them in
	 * exactly this order, which is what keeps each value in its own field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(talentlevel);
		dest.writeString(richlever);
		dest.writeString(shinelevel);
		dest.writeString(headiconurl);
		dest.writeString(role);
		dest.writeString(positonname);
		dest.writeString(des);
		dest.writeString(ischeck);
		dest.writeString(roomid);
		dest.writeString(roomVedioLink);
		dest.writeString(roomisonline);
		dest.writeString(roomname);
		dest.writeString(roomricheslevel);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomrole);
		dest.writeString(roomimage);
		dest.writeString(d_prow);
		dest.writeString(agbaseinfo);
		dest.writeString(ismanchu);
		dest.writeString(d_prowdes);
		dest.writeString(time);
		dest.writeString(roomtype);
	}

	public static final Parcelable.Creator<NewAGCheckMemberListRsEntity> CREATOR = new Parcelable.Creator<NewAGCheckMemberListRsEntity>()
	{
		@Override
		public NewAGCheckMemberListRsEntity createFromParcel(Parcel source)
		{
			// Starts from the implicit no-arg constructor, so any field that is not read below
			// stays null.
			NewAGCheckMemberListRsEntity dest = new NewAGCheckMemberListRsEntity();
			dest.userid = source.readString();
			dest.username = source.readString();
			dest.talentlevel = source.readString();
			dest.richlever = source.readString();
			dest.shinelevel = source.readString();
			dest.headiconurl = source.readString();
			dest.role = source.readString();
			dest.positonname = source.readString();
			dest.des = source.readString();
			dest.ischeck = source.readString();
			dest.roomid = source.readString();
			dest.roomVedioLink = source.readString();
			dest.roomisonline=source.readString();
			dest.roomname = source.readString();
			dest.roomricheslevel = source.readString();
			dest.roomtalentlevel = source.readString();
			dest.roomheadiconurl = source.readString();
			dest.roomrole = source.readString();
			dest.roomimage = source.readString();
			dest.d_prow = source.readString();
			dest.agbaseinfo = source.readString();
			dest.ismanchu = source.readString();
			// Reads d_prowdes and then time to match the write order, not the declaration order,
			// where time comes first.
			dest.d_prowdes = source.readString();
			dest.time = source.readString();
			dest.roomtype = source.readString();
			return dest;
		}

		// Returns an array of the given size with every entry null, as the Parcelable.Creator
		// contract expects for unparcelling arrays.
		@Override
		public NewAGCheckMemberListRsEntity[] newArray(int size)
		{
			return new NewAGCheckMemberListRsEntity[size];
		}
	};

}
