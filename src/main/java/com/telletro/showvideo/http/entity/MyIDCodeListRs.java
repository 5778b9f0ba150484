/*
 * Holds a reply's result and msg along with a list of MyIDCodeListRsEntity items, and lets Android
 * parcel the object; only result and msg travel through the parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyIDCodeListRs implements Parcelable
{
	/**
	 * {
    "result": "ok",              //接口操作结果相应值success  ok表示成功  fail表示失败
    "msg": ""     //成功和失败的描述信息
}


	 */
	public String result;
	public String msg;

	/**
	 * writeToParcel does not write this field, so an instance rebuilt by CREATOR has list null.
	 */
	public ArrayList<MyIDCodeListRsEntity> list;
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<MyIDCodeListRs> CREATOR = new Parcelable.Creator<MyIDCodeListRs>()
	{
		@Override
		public MyIDCodeListRs createFromParcel(Parcel source)
		{
			// Reads result and then msg, the same order in which writeToParcel wrote them.
			MyIDCodeListRs dest = new MyIDCodeListRs();
			dest.result = source.readString();
			dest.msg = source.readString();

			return dest;
		}

		@Override
		public MyIDCodeListRs[] newArray(int size)
		{
			return new MyIDCodeListRs[size];
		}
	};

}
