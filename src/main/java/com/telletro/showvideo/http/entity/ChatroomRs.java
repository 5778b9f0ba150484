/*
 * Parcelable reply to a room-list query, holding result, msg, three lists of ChatroomRsEntity and
 * a list of GetHallActivityListEntity.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChatroomRs extends BaseEntity implements Parcelable {

	public String result;
	public String msg;
	public ArrayList<ChatroomRsEntity> list;
	public ArrayList<ChatroomRsEntity> tlist;
    public ArrayList<ChatroomRsEntity> recommendlist;//猜你感兴趣字段
	public ArrayList<GetHallActivityListEntity> alist;  //猜你感兴趣字段和推荐主播字段

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only result and msg enter the parcel. list, tlist, recommendlist and alist are not written,
	 * so an object rebuilt by CREATOR has all four null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	/**
	 * The creator is typed to ChatroomRs, so unparcelling yields a ChatroomRs.
	 */
	public static final Parcelable.Creator<ChatroomRs> CREATOR = new Creator<ChatroomRs>() {
		@Override
		public ChatroomRs[] newArray(int size) {
			return new ChatroomRs[size];
		}

		@Override
		public ChatroomRs createFromParcel(Parcel in) {
			ChatroomRs d = new ChatroomRs();
			d.result = in.readString();
			d.msg = in.readString();
			return d;
		}
	};

}
