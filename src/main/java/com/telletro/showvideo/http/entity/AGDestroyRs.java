/*
 * Holds result and msg as strings and moves them through a Parcel; writeToParcel writes result
 * then msg and CREATOR reads them back in that order into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 注销或加入工会回复 **/
public class AGDestroyRs implements Parcelable {

	/** 请求是否成功("200"代表成功，其它代码失败) **/
	public String result;
	public String msg;//若失败，则显示描述

	public static final Creator<AGDestroyRs> CREATOR = new Creator<AGDestroyRs>() {
		@Override
		public AGDestroyRs createFromParcel(Parcel source) {
			// Default constructor first, then each field read in write order.
			AGDestroyRs c = new AGDestroyRs();
			c.result = source.readString();
			c.msg = source.readString();
			return c;
		}

		@Override
		public AGDestroyRs[] newArray(int size) {
			return new AGDestroyRs[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
}
