/*
 * Parcelable row of the contribution list, holding four strings: userid, username, count and
 * level.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 贡献榜的条目数据
 */
public class DevoteListRsEntity implements Parcelable {
	
	/**
	 * 用户ID
	 */
	public String userid;
	
	/**
	 * 用户名
	 */
	public String username;
	
	/**
	 * 贡献金额
	 */
	public String count;
	
	/**
	 * 等级
	 */
	public String level;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is userid, username, count, level; createFromParcel reads in the same order,
		// so a new field must go at the same position in both methods.
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(count);
		dest.writeString(level);
	}
	
	/**
	 * Android looks up this public static CREATOR to rebuild rows from a Parcel.
	 */
	public static final Parcelable.Creator<DevoteListRsEntity> CREATOR = new Parcelable.Creator<DevoteListRsEntity>() {
		@Override
		public DevoteListRsEntity createFromParcel(Parcel source) {
			DevoteListRsEntity devoteListRsEntity = new DevoteListRsEntity();
			devoteListRsEntity.userid = source.readString();
			devoteListRsEntity.username = source.readString();
			devoteListRsEntity.count = source.readString();
			devoteListRsEntity.level = source.readString();
			return devoteListRsEntity;
		}
		
		@Override
		public DevoteListRsEntity[] newArray(int size) {
			return new DevoteListRsEntity[size];
		}
	};
}
