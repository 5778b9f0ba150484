/*
 * Reply to the add-friend call with result, msg and a FriendAttendEntity. Only result and msg are
 * written and read through a Parcel, in that order, so a copy rebuilt by CREATOR has a null key.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddFriendRs implements Parcelable {
	/**
	 * 主播：FriendAttendEntity中userid为userid,nickname为nickname,showid为showid,province为province,sex为sex,level为主播等圾,richlever为富豪等圾,headiconurl为头像地址,openkey校验密码 （在取流的时候穿递用户中token这个参数）。
	 * 普通用户：不返回上面的数据，直接在domainid返回域名ID，serverurl返回服务器地址。
	 */
	public String result, msg;
	public FriendAttendEntity key;

	public static final Creator<AddFriendRs> CREATOR = new Creator<AddFriendRs>() {
		@Override
		public AddFriendRs createFromParcel(Parcel source) {
			// Uses the implicit no-arg constructor. The reads here must stay in step with
			// writeToParcel.
			AddFriendRs data = new AddFriendRs();
			data.result = source.readString();
			data.msg = source.readString();
			return data;
		}

		@Override
		public AddFriendRs[] newArray(int size) {
			return new AddFriendRs[size];
		}
	};


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
}
