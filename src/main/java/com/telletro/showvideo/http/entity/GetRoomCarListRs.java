/*
 * Holds the car list reply: a result code, an error message, a GetRoomCarkeyListRsEntity header
 * and the car entries, with Android Parcel support.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetRoomCarListRs implements Parcelable {

	/**
	 * 1代表正确，2为异常
	 */
	public String result;
	/**
	 * result为2时的错误信息
	 */
	public String msg;
	
	public GetRoomCarkeyListRsEntity key;

	public ArrayList<GetRoomCarListRsEntity> list;

	/**
	 * This no-argument constructor is the one createFromParcel uses before it fills the fields.
	 */
	public GetRoomCarListRs() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads result and then msg, in this same order.
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<GetRoomCarListRs> CREATOR = new Creator<GetRoomCarListRs>() {
		@Override
		public GetRoomCarListRs createFromParcel(Parcel source) {
			GetRoomCarListRs entity = new GetRoomCarListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetRoomCarListRs[] newArray(int size) {
			return new GetRoomCarListRs[size];
		}
	};
}
