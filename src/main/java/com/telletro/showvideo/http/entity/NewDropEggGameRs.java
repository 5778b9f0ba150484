package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Egg game response. result is "ok" or "fail". The list items carry the remaining balance and the
 * prize won.
 */
public class NewDropEggGameRs implements Parcelable
{
	/**
	 * {
        "result" : "ok",               #接口操作结果相应值success  ok表示成功  fail表示失败
        "msg"    : "",                #成功和失败的描述信息
        "list":[{
        "myGold":"1000" , //剩余积分改为有多少金币显示
        "count" :"0",     //剩余多少个才华积分砸
        "productid":"225",  //获得奖品id
        "productcount":"1",  //获奖个数
        "type":"1",     //1:ok   2:fail  3:棕色蛋   4:银色蛋  5：金蛋  #奖品种类   做界面动画处理
        "totalvalue:"3333",  //增加财富值
        "issbcast":"1"        //1：所有人 2:本房间 3：本房间和助手
        }]
    }
	 */


	public String result;
	public String msg;
	
	 public ArrayList<NewDropEggGameRsEntity> list;
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// result, msg and list are parcelled, in this order.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeList(list);
	}

	public static final Parcelable.Creator<NewDropEggGameRs> CREATOR = new Parcelable.Creator<NewDropEggGameRs> ()
	{
		@Override
		public NewDropEggGameRs createFromParcel(Parcel source)
		{
			NewDropEggGameRs dest = new  NewDropEggGameRs ();
			// The reads follow the write order: result, msg, then list.
			dest.result = source.readString();
			dest.msg = source.readString();
			dest.list = source.readArrayList(NewDropEggGameRsEntity.class.getClassLoader());

			return dest;
		}

		@Override
		public NewDropEggGameRs[] newArray(int size)
		{
			return new NewDropEggGameRs[size];
		}
	};
}
