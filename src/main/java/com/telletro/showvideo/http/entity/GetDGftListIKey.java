package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds three strings (image, url, time) and makes them Parcelable. The protected constructor
 * reads them in the order writeToParcel writes them, and CREATOR calls that constructor.
 */
public class GetDGftListIKey implements Parcelable {
	public String image;
	public String url;
	public String time;


	/**
	 * Reads image, url, time in writeToParcel's order; no other constructor is declared, so
	 * instances come from a Parcel or a subclass.
	 */
	protected GetDGftListIKey(Parcel in) {
		image = in.readString();
		url = in.readString();
		time = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the constructor's reads.
		dest.writeString(image);
		dest.writeString(url);
		dest.writeString(time);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GetDGftListIKey> CREATOR = new Creator<GetDGftListIKey>() {
		@Override
		public GetDGftListIKey createFromParcel(Parcel in) {
			return new GetDGftListIKey(in);
		}

		@Override
		public GetDGftListIKey[] newArray(int size) {
			return new GetDGftListIKey[size];
		}
	};
}
