/*
 * Pairs a type string with a friendid and moves them through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SociatyAGCheckingEntity implements Parcelable {

	public String type;
	public String friendid;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// type is written before friendid, and createFromParcel reads them back in this same order
		// into a fresh instance.
		dest.writeString(type);
		dest.writeString(friendid);
	}

	public static final Creator<SociatyAGCheckingEntity> CREATOR = new Creator<SociatyAGCheckingEntity>() {

		@Override
		public SociatyAGCheckingEntity createFromParcel(Parcel source) {
			// Uses the implicit no-argument constructor, then fills the fields one by one.
			SociatyAGCheckingEntity starinfo = new SociatyAGCheckingEntity();
			starinfo.type = source.readString();
			starinfo.friendid = source.readString();
			return starinfo;
		}

		@Override
		public SociatyAGCheckingEntity[] newArray(int size) {
			return new SociatyAGCheckingEntity[size];
		}
	};
}
