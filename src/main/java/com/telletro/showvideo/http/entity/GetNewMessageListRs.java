/*
 * Holds a message-list response with result, msg and a list of MessageEntityRs entries, and lets
 * it pass through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetNewMessageListRs implements Parcelable{

	public String result;
	public String msg;
	public ArrayList<MessageEntityRs> list;
	

	public GetNewMessageListRs(  ){
 
	}

	/**
	 * Only result and msg are written, in this order, and createFromParcel reads them in the same
	 * order. list is not carried, so it is null on a rebuilt copy.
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

	public static final Parcelable.Creator<GetNewMessageListRs> CREATOR = new Parcelable.Creator<GetNewMessageListRs>(){
		
		@Override
		public GetNewMessageListRs createFromParcel(Parcel source) {
			
			GetNewMessageListRs mItemRs = new GetNewMessageListRs();
			mItemRs.result = source.readString();
			mItemRs.msg = source.readString();
			return mItemRs;
		}

		@Override
		public GetNewMessageListRs[] newArray(int size) {
			return new GetNewMessageListRs[size];
		}
	};

}
