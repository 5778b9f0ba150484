/*
 * Parcelable holder for the list reply: result, msg and a list of DetailListEntity rows.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 订单列表回应
 */
public class DetailListRs implements Parcelable {
	
	public String result;
	
	public String msg;
	
	public ArrayList<DetailListEntity> list;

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
	
	public static final Parcelable.Creator<DetailListRs> CREATOR = new Parcelable.Creator<DetailListRs>() {
		@Override
		public DetailListRs createFromParcel(Parcel source) {
			DetailListRs register = new DetailListRs();
			register.result = source.readString();
			register.msg = source.readString();
			return register;
		}
		
		@Override
		public DetailListRs[] newArray(int size) {
			return new DetailListRs[size];
		}
	};

}
