/*
 * Parcelable holder for the delete reply, carrying result and msg across a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 删除记录回应
 */
public class DeleteMessageRs implements Parcelable {
	
	public String result;
	
	public String msg;

	@Override
	public int describeContents() {
		// Zero: nothing here is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order result, msg; createFromParcel must read in that same order or the
		// two values swap.
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<DeleteMessageRs> CREATOR = new Parcelable.Creator<DeleteMessageRs>() {
		@Override
		public DeleteMessageRs createFromParcel(Parcel source) {
			DeleteMessageRs register = new DeleteMessageRs();
			register.result = source.readString();
			register.msg = source.readString();
			return register;
		}
		
		@Override
		public DeleteMessageRs[] newArray(int size) {
			return new DeleteMessageRs[size];
		}
	};

}
