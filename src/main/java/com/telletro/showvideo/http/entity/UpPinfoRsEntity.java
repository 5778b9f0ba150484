/*
 * Parcelable holder of result and msg. Its only constructor reads both from a Parcel, so instances
 * are created through CREATOR or from code with protected access.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpPinfoRsEntity implements Parcelable {
	public String result;
	public String msg;

	/**
	 * Reads result before msg, matching the write order in writeToParcel.
	 */
	protected UpPinfoRsEntity(Parcel in) {
		result = in.readString();
		msg = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UpPinfoRsEntity> CREATOR = new Creator<UpPinfoRsEntity>() {
		@Override
		public UpPinfoRsEntity createFromParcel(Parcel in) {
			return new UpPinfoRsEntity(in);
		}

		@Override
		public UpPinfoRsEntity[] newArray(int size) {
			return new UpPinfoRsEntity[size];
		}
	};
}
