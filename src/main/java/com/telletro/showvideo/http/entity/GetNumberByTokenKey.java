/*
 * Holds four strings (des, type, phonenumber, sign) and moves them through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNumberByTokenKey implements Parcelable{
	public  String des;
	public String type;
	public String phonenumber;
	public String sign;
	
	public GetNumberByTokenKey( ){
		
	}

	/**
	 * type is written before des, unlike the declaration order. createFromParcel reads in this
	 * same order, so a new field must go at the same position on both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(des);
		dest.writeString(phonenumber);
		dest.writeString(sign);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<GetNumberByTokenKey> CREATOR = new Parcelable.Creator<GetNumberByTokenKey>(){
		
		// The four strings are read in the written order. A field written as null comes back as
		// null.
		@Override
		public GetNumberByTokenKey createFromParcel(Parcel source) {
			
			GetNumberByTokenKey mItemRs = new GetNumberByTokenKey();
			mItemRs.type = source.readString();
			mItemRs.des = source.readString();
			mItemRs.phonenumber = source.readString();
			mItemRs.sign = source.readString();
			return mItemRs;
		}

		@Override
		public GetNumberByTokenKey[] newArray(int size) {
			return new GetNumberByTokenKey[size];
		}
	};
 
}
