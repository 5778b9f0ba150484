/*
 * Holds one keyword and its isTotal flag, both as strings, and copies them to and from an Android
 * Parcel in the order isTotal, then keyword. createFromParcel must read them in that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetKeyWordsEntity implements Parcelable {
	public String isTotal;
	public String keyword;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isTotal);
		dest.writeString(keyword);
	}

	public static final Parcelable.Creator<GetKeyWordsEntity> CREATOR 
	= new Parcelable.Creator<GetKeyWordsEntity>() {
		public GetKeyWordsEntity createFromParcel(Parcel in) {

			GetKeyWordsEntity info=new GetKeyWordsEntity();
			info.isTotal = in.readString();
			info.keyword = in.readString();
			return info;
		}
		public GetKeyWordsEntity[] newArray(int size) {
			return new GetKeyWordsEntity[size];
		}
	};
}
