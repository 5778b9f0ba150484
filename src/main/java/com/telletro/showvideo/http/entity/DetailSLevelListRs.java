/*
 * Parcelable holder for the level-record reply: result, msg and the row list s.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 升级记录列表回应
 */
public class DetailSLevelListRs implements Parcelable {
	
	public String result;
	
	public String msg;
	
	public ArrayList<DetailSLevelListEntity> s;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes result then msg; createFromParcel reads the same two strings in that order, and s
		// is not part of the Parcel.
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	/**
	 * Android requires this public static CREATOR field to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator<DetailSLevelListRs> CREATOR = new Parcelable.Creator<DetailSLevelListRs>() {
		@Override
		public DetailSLevelListRs createFromParcel(Parcel source) {
			DetailSLevelListRs register = new DetailSLevelListRs();
			register.result = source.readString();
			register.msg = source.readString();
			return register;
		}
		
		@Override
		public DetailSLevelListRs[] newArray(int size) {
			return new DetailSLevelListRs[size];
		}
	};

}
