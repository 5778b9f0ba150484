/*
 * Parcelable holder for the room-entry reply: result, msg and an EnterGameChatroomEntity key.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterGameChatroomRs implements Parcelable {

	public String result;

	public String msg;
	
	public EnterGameChatroomEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes result then msg; createFromParcel reads those two strings in that order, and key
		// is not part of the Parcel.
		dest.writeString(result);
		dest.writeString(msg);
	}

	/**
	 * Android uses this public static CREATOR to rebuild the reply from a Parcel.
	 */
	public static final Parcelable.Creator<EnterGameChatroomRs> CREATOR = new Parcelable.Creator<EnterGameChatroomRs>() {
		@Override
		public EnterGameChatroomRs createFromParcel(Parcel source) {
			EnterGameChatroomRs mEnterGameChatroomRs = new EnterGameChatroomRs();
			mEnterGameChatroomRs.result = source.readString();
			mEnterGameChatroomRs.msg = source.readString();
			return mEnterGameChatroomRs;
		}

		@Override
		public EnterGameChatroomRs[] newArray(int size) {
			return new EnterGameChatroomRs[size];
		}
	};
	
}
