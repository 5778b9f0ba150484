/*
 * Response holding result and msg. The empty constructor lets the creator build an instance, then
 * fill result and msg in the same order writeToParcel writes them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DelMyDynamicRs extends BaseEntity implements Parcelable {
	public String result;
	public String msg;

	public DelMyDynamicRs() {
	}

	public static final Parcelable.Creator<DelMyDynamicRs> CREATOR = new Parcelable.Creator<DelMyDynamicRs>() {
		public DelMyDynamicRs createFromParcel(Parcel in) {
			DelMyDynamicRs pRs = new DelMyDynamicRs();
			pRs.result = in.readString();
			pRs.msg = in.readString();
			return pRs;
		}

		public DelMyDynamicRs[] newArray(int size) {
			return new DelMyDynamicRs[size];
		}
	};

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(result);
		out.writeString(msg);
	}

	public int describeContents() {
		return 0;
	}
}
