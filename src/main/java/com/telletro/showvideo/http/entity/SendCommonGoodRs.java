/*
 * Holds the result, the message and a SendCommonGoodRsEntity payload of a purchase reply, and is
 * Parcelable. Only result and msg are written and read back. An instance rebuilt from a Parcel
 * therefore has key set to null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SendCommonGoodRs implements Parcelable {
	
	public String result;

	public String msg;
	
	public SendCommonGoodRsEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<SendCommonGoodRs> CREATOR = new Parcelable.Creator<SendCommonGoodRs>() {
		@Override
		public SendCommonGoodRs createFromParcel(Parcel source) {
			SendCommonGoodRs tmp = new SendCommonGoodRs();
			tmp.result = source.readString();
			tmp.msg = source.readString();
			return tmp;
		}

		@Override
		public SendCommonGoodRs[] newArray(int size) {
			return new SendCommonGoodRs[size];
		}

	};
}
