/*
 * Reply wrapper with result, msg and an AGCheckingRsEntity in key; the Parcel form holds result
 * then msg, read back in the same order by CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AGCheckingRs implements Parcelable {
	/**请求是否成功("200"代表成功，其它代码失败)*/
	public String result;
	public String msg;
	/**
	 * Outside the Parcel form, so it is null in a copy made through CREATOR.
	 */
	public AGCheckingRsEntity key;

	public static final Creator<AGCheckingRs> CREATOR = new Creator<AGCheckingRs>() {
		@Override
		public AGCheckingRs createFromParcel(Parcel source) {
			AGCheckingRs c = new AGCheckingRs();
			c.result = source.readString();
			c.msg = source.readString();
			return c;
		}

		@Override
		public AGCheckingRs[] newArray(int size) {
			return new AGCheckingRs[size];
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
