/*
 * Holds the blacklist reply: result, message and a typed list of UserInfoRsEntity. The protected
 * Parcel constructor reads the fields in writeToParcel's order, and CREATOR calls that
 * constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * ===============
 * === η拉黑名单响应包 ===
 * ===============
 * 
 */
public class GetChatBlackListRs implements Parcelable {
	public String result;// •否 1000 成功
	public String msg;// 否 必有
	public ArrayList<UserInfoRsEntity> list;

	/**
	 * The fields are read in the same order writeToParcel writes them.
	 */
	protected GetChatBlackListRs(Parcel in) {
		result = in.readString();
		msg = in.readString();
		// createTypedArrayList uses UserInfoRsEntity.CREATOR directly, so no type tags are stored;
		// a list written as null reads back as null.
		list = in.createTypedArrayList(UserInfoRsEntity.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(list);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GetChatBlackListRs> CREATOR = new Creator<GetChatBlackListRs>() {
		@Override
		public GetChatBlackListRs createFromParcel(Parcel in) {
			// Delegates to the constructor so only one place defines the read order.
			return new GetChatBlackListRs(in);
		}

		@Override
		public GetChatBlackListRs[] newArray(int size) {
			return new GetChatBlackListRs[size];
		}
	};
}
