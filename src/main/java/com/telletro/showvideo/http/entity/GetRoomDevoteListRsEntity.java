/*
 * Holds one ranking row (board type, user id, name, level, contributed diamond count and avatar
 * URL) as six strings carried through an Android Parcel. Level and count are strings, so any
 * sorting or summing must parse them first.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoomDevoteListRsEntity implements Parcelable {

	/**
	 * today_top 今日贡献榜
	 * week_top 周榜
	 * month_top 月榜
	 */
	public String type;
	/**
	 * 用户ID
	 */
	public String userid;
	
	/**
	 * 用户昵称
	 */
	public String username;

	/**
	 * 等级
	 */
	public String level;
	
	/**
	 * 贡献钻石数
	 */
	public String count;

	/**
	 * 头像URL
	 */
	public String headiconurl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel layout is these six strings in this order. createFromParcel mirrors it, so
		// both methods must change together.
		dest.writeString(type);
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(level);
		dest.writeString(count);
		dest.writeString(headiconurl);
	}
	
	public static final Parcelable.Creator<GetRoomDevoteListRsEntity> CREATOR = new Creator<GetRoomDevoteListRsEntity>() {
		@Override
		public GetRoomDevoteListRsEntity createFromParcel(Parcel source) {
			GetRoomDevoteListRsEntity entity = new GetRoomDevoteListRsEntity();
			entity.type = source.readString();
			entity.userid = source.readString();
			entity.username = source.readString();
			entity.level = source.readString();
			entity.count = source.readString();
			entity.headiconurl = source.readString();
			return entity;
		}

		@Override
		public GetRoomDevoteListRsEntity[] newArray(int size) {
			return new GetRoomDevoteListRsEntity[size];
		}
	};
}
