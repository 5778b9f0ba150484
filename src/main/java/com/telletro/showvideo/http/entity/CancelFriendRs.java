/*
 * Holds a reply's result and msg plus a FriendAttendEntity key, and carries result and msg through
 * a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelFriendRs implements Parcelable {

	public String result;
	/**
	 * 返回的提示信息
	 */
	public String msg;
	
	public FriendAttendEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	
		dest.writeString(this.result);
		dest.writeString(this.msg);
	}

	public static final Parcelable.Creator<CancelFriendRs> CREATOR = new Parcelable.Creator<CancelFriendRs>() {
		@Override
		public CancelFriendRs createFromParcel(Parcel source) {
			// Reads mirror the write order, result then msg.
			CancelFriendRs cancel = new CancelFriendRs();
			cancel.result = source.readString();
			cancel.msg = source.readString();
			return cancel;
		}

		@Override
		public CancelFriendRs[] newArray(int size) {
			return new CancelFriendRs[size];
		}
	};
}
