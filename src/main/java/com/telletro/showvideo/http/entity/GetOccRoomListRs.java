/*
 * Holds the result, message and GetOccRoomListEntity list of a room-list response, and moves it
 * through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetOccRoomListRs implements Parcelable{

	public String result;
	public String msg;

	public ArrayList<GetOccRoomListEntity> list;

	public GetOccRoomListRs(  ){
 
	}

	/**
	 * Only result and msg are written, in this order. list is not carried, so it is null on any
	 * copy built by createFromParcel, even though its elements are Parcelable.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<GetOccRoomListRs> CREATOR = new Parcelable.Creator<GetOccRoomListRs>(){
		
		@Override
		public GetOccRoomListRs createFromParcel(Parcel source) {
			
			GetOccRoomListRs mItemRs = new GetOccRoomListRs();
			mItemRs.result = source.readString();
			mItemRs.msg = source.readString();
			return mItemRs;
		}

		@Override
		public GetOccRoomListRs[] newArray(int size) {
			return new GetOccRoomListRs[size];
		}
	};

}
