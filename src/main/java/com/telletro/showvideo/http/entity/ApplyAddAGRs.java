/*
 * Holds the result and msg of a join-group reply and carries them through a Parcel, result first,
 * then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyAddAGRs implements Parcelable{

	public String result;
	public String msg;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.result);
		dest.writeString(this.msg);
	}

	public static final Parcelable.Creator<ApplyAddAGRs> CREATOR = new Parcelable.Creator<ApplyAddAGRs>() {

		@Override
		public ApplyAddAGRs createFromParcel(Parcel source) {
			// Reads must follow the write order, result then msg.
			ApplyAddAGRs rs = new ApplyAddAGRs();
			rs.result = source.readString();
			rs.msg = source.readString();
			return rs;
		}

		@Override
		public ApplyAddAGRs[] newArray(int size) {
			return new ApplyAddAGRs[size];
		}
	};

}
