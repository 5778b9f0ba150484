package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Response for the check member list. result is "ok" on success and "fail" on failure. list
 * arrives as [] when empty, so callers may see an empty list rather than null.
 */
public class NewAGCheckMemberListRs implements Parcelable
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
	public String result;
	public String msg;
	public ArrayList<NewAGCheckMemberListRsEntity> list;
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Only result and msg are written, in this order, so a parcelled copy carries just these
		// two fields.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<NewAGCheckMemberListRs> CREATOR = new Parcelable.Creator<NewAGCheckMemberListRs>()
	{
		@Override
		public NewAGCheckMemberListRs createFromParcel(Parcel source)
		{
			NewAGCheckMemberListRs dest = new NewAGCheckMemberListRs();
			// Reads must follow the write order: result first, then msg.
			dest.result = source.readString();
			dest.msg = source.readString();

			return dest;
		}

		@Override
		public NewAGCheckMemberListRs[] newArray(int size)
		{
			return new NewAGCheckMemberListRs[size];
		}
	};
}
