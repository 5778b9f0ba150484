/*
 * Two-string value, odes and cdes, copied through a Parcel by a constructor that reads them in the
 * order writeToParcel writes them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetyoungdesKey implements Parcelable{

	public String odes;
	public String cdes;

	/**
	 * As the only declared constructor, it removes the implicit no-argument one, so Java code
	 * builds instances from a Parcel.
	 */
	protected GetyoungdesKey(Parcel in) {
		odes = in.readString();
		cdes = in.readString();
	}

	public static final Creator<GetyoungdesKey> CREATOR = new Creator<GetyoungdesKey>() {
		@Override
		public GetyoungdesKey createFromParcel(Parcel in) {
			return new GetyoungdesKey(in);
		}

		@Override
		public GetyoungdesKey[] newArray(int size) {
			return new GetyoungdesKey[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(odes);
		dest.writeString(cdes);
	}
}
