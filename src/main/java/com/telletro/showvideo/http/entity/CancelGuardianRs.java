/*
 * Holds the reply to the cancel-guardian request (result, msg and a CancelGuardianRsEntity under
 * key) and passes it between Android components as a Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelGuardianRs implements Parcelable {

	public String result;
	public String msg;
    public CancelGuardianRsEntity key;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only result and msg enter the parcel, in this order, and createFromParcel reads them in
		// the same order, so key is null on the rebuilt object.
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<CancelGuardianRs> CREATOR = new Creator<CancelGuardianRs>() {
		@Override
		public CancelGuardianRs[] newArray(int size) {
			return new CancelGuardianRs[size];
		}

		@Override
		public CancelGuardianRs createFromParcel(Parcel in) {
			CancelGuardianRs d = new CancelGuardianRs();
			d.result = in.readString();
			d.msg = in.readString();
			return d;
		}
	};

}
