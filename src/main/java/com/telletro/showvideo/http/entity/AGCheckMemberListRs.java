/*
 * Reply wrapper with result, msg and a list of AGCheckMemberListRsEntity; its Parcel form carries
 * result then msg, and CREATOR reads them back in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AGCheckMemberListRs implements Parcelable {

	public String result;
	public String msg;
	/**
	 * Not written to or read from the Parcel, so a copy made through CREATOR has list null.
	 */
	public ArrayList<AGCheckMemberListRsEntity> list;

	public static final Creator<AGCheckMemberListRs> CREATOR = new Creator<AGCheckMemberListRs>() {
		@Override
		public AGCheckMemberListRs createFromParcel(Parcel source) {
			AGCheckMemberListRs c = new AGCheckMemberListRs();
			c.result = source.readString();
			c.msg = source.readString();
			return c;
		}

		@Override
		public AGCheckMemberListRs[] newArray(int size) {
			return new AGCheckMemberListRs[size];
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
