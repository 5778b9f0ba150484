/*
 * Holds a server reply with a result code, a message and a nested OpenGuardianRsEntity payload.
 * writeToParcel writes result and then msg, and the creator reads them back in that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenGuardianRs implements Parcelable {

	public String result;
	public String msg;
	public OpenGuardianRsEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.result);
		parcel.writeString(this.msg);

	}
	public static final Parcelable.Creator<OpenGuardianRs> CREATOR = new Parcelable.Creator<OpenGuardianRs>() {
		@Override
		public OpenGuardianRs createFromParcel(Parcel parcel) {
			OpenGuardianRs deleteEntity = new OpenGuardianRs();
			deleteEntity.result = parcel.readString();
			deleteEntity.msg = parcel.readString();
			return deleteEntity;
		}

		public OpenGuardianRs[] newArray(int i) {
			return new OpenGuardianRs[i];
		}
	};

}
