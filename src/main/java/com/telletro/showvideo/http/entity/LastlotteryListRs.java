/*
 * Parcelable reply with result, msg and a list of LastlotteryListRsEntity rows. result and msg
 * pass through a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LastlotteryListRs  implements Parcelable{

	public String result;
	
	public String msg;

	/**
	 * Stays null until something assigns it, so code that reads it must handle a missing list.
	 */
	public ArrayList<LastlotteryListRsEntity> list;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	public static final Creator<LastlotteryListRs> CREATOR = new Creator<LastlotteryListRs>() {
		
		@Override
		public LastlotteryListRs[] newArray(int size) {
			return new LastlotteryListRs[size];
		}
		
		@Override
		public LastlotteryListRs createFromParcel(Parcel source) {
			LastlotteryListRs sSetRs = new LastlotteryListRs();
			sSetRs.result = source.readString();
			sSetRs.msg = source.readString();
			return sSetRs;
		}
	};
}
