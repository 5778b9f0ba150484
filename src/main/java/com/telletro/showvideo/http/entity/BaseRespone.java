/*
 * Holds a reply's result and msg strings and carries them through a Parcel, result first, then
 * msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseRespone implements Parcelable {

	public String result;
	public String msg;// 返回的提示信息

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.result);
		dest.writeString(this.msg);
	}

	public static final Parcelable.Creator<BaseRespone> CREATOR = new Parcelable.Creator<BaseRespone>() {
		@Override
		public BaseRespone createFromParcel(Parcel source) {
			// Reads must follow the write order, or result and msg swap.
			BaseRespone rs = new BaseRespone();
			rs.result = source.readString();
			rs.msg = source.readString();
			return rs;
		}

		@Override
		public BaseRespone[] newArray(int size) {
			return new BaseRespone[size];
		}
	};

}
