/*
 * Parcelable holder for the contribution-list reply: result, msg and a list of DevoteListRsEntity
 * rows.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 贡献榜回应
 */
public class DevoteListRs implements Parcelable {
	
	public String result;
	
	public String msg;
	
	public ArrayList<DevoteListRsEntity> list;

	/**
	 * Zero: no file descriptors are carried.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes result then msg; createFromParcel reads the same two strings in that order, and
		// list is not part of the Parcel.
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<DevoteListRs> CREATOR = new Parcelable.Creator<DevoteListRs>() {
		@Override
		public DevoteListRs createFromParcel(Parcel source) {
			DevoteListRs register = new DevoteListRs();
			register.result = source.readString();
			register.msg = source.readString();
			return register;
		}
		
		@Override
		public DevoteListRs[] newArray(int size) {
			return new DevoteListRs[size];
		}
	};

}
