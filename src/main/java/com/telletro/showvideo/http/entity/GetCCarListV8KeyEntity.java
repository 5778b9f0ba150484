/*
 * Holds two level description strings and makes them Parcelable. Both are written and read in the
 * same order: oLeveldes first, then cLeveldes.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCCarListV8KeyEntity implements Parcelable {
	public String oLeveldes;
	public String cLeveldes;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// oLeveldes is written before cLeveldes, matching the reads in createFromParcel.
		dest.writeString(oLeveldes);
		dest.writeString(cLeveldes);
	}

	public static final Parcelable.Creator<GetCCarListV8KeyEntity> CREATOR = new Parcelable.Creator<GetCCarListV8KeyEntity>() {
		@Override
		public GetCCarListV8KeyEntity createFromParcel(Parcel source) {
			// Builds an instance and reads the two strings back in write order.
			GetCCarListV8KeyEntity key = new GetCCarListV8KeyEntity();
			key.oLeveldes = source.readString();
			key.cLeveldes = source.readString();
			return key;
		}

		@Override
		public GetCCarListV8KeyEntity[] newArray(int size) {
			return new GetCCarListV8KeyEntity[size];
		}
	};
}
