/*
 * Parcelable holder for the egg-smash reply: result, msg and a DropEggGameEntity key.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DropEggGameRs implements Parcelable {

	public String result;

	public String msg;
	
	public DropEggGameEntity key;

	@Override
	public int describeContents() {
		// Zero: no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes result then msg; createFromParcel reads the same two strings in that order, and
		// key is not part of the Parcel.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<DropEggGameRs> CREATOR = new Parcelable.Creator<DropEggGameRs>() {
		@Override
		public DropEggGameRs createFromParcel(Parcel source) {
			DropEggGameRs mDropEggGameRs = new DropEggGameRs();
			mDropEggGameRs.result = source.readString();
			mDropEggGameRs.msg = source.readString();
			return mDropEggGameRs;
		}

		@Override
		public DropEggGameRs[] newArray(int size) {
			return new DropEggGameRs[size];
		}
	};
}
