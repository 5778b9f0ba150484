/*
 * Carries one tab entry, a numeric _id plus the tname, type and usertype strings, across Android
 * components as a Parcelable, with writeToParcel and CREATOR handling the four fields in one fixed
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomListTabsEntity implements Parcelable {


	public int _id;
	public String tname ;// : "人气",	分类名称
	public String type ;// : "2",	 0:热门 1:最新 2:人气 3:时尚 4:音乐 5:真人秀 6:打闹 7:校花校草 8:直播间
	public String usertype ;// : "0"	主播分类类型 0-为主播分类 1-为语音分类 2新主播分类--可以为空

	public RoomListTabsEntity(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// _id goes first as an int and must be read back with readInt before the three strings, or
		// every later field shifts.
		dest.writeInt(this._id);
		dest.writeString(this.tname);
		dest.writeString(this.type);
		dest.writeString(this.usertype);
	}

	public final static Creator<RoomListTabsEntity> CREATOR = new Creator<RoomListTabsEntity>() {
		@Override
		public RoomListTabsEntity createFromParcel(Parcel source) {
			RoomListTabsEntity instance = new RoomListTabsEntity();
			instance._id = source.readInt();
			instance.tname = source.readString();
			instance.type = source.readString();
			instance.usertype = source.readString();
			return instance;
		}

		@Override
		public RoomListTabsEntity[] newArray(int size) {
			return new RoomListTabsEntity[size];
		}
	};
}
