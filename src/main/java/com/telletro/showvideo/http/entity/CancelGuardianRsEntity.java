/*
 * Carries the status and role strings of a cancel-guardian reply and moves them through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelGuardianRsEntity implements Parcelable {

	public String status;
	public String role;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel values are positional, so this write order (status, then role) must match the
		// reads in createFromParcel; swapping one side would put role into status.
		dest.writeString(status);
		dest.writeString(role);
	}
	
	public static final Parcelable.Creator<CancelGuardianRsEntity> CREATOR = new Creator<CancelGuardianRsEntity>() {
		@Override
		public CancelGuardianRsEntity[] newArray(int size) {
			return new CancelGuardianRsEntity[size];
		}

		@Override
		public CancelGuardianRsEntity createFromParcel(Parcel in) {
			CancelGuardianRsEntity d = new CancelGuardianRsEntity();
			d.status = in.readString();
			d.role = in.readString();
			return d;
		}
	};

}
