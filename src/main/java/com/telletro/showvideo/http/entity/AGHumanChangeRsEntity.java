/*
 * Carries offuserid and type as strings across a Parcel; writeToParcel writes offuserid then type
 * and CREATOR reads them back in the same order into a default-constructed instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AGHumanChangeRsEntity implements Parcelable {

	/** 被转让用户ID* */
	public String offuserid;
	/** 成员资格(0普通成员 1管理员 2公会长 3副公会长) * */
	public String type;

	public static final Creator<AGHumanChangeRsEntity> CREATOR = new Creator<AGHumanChangeRsEntity>() {
		@Override
		public AGHumanChangeRsEntity createFromParcel(Parcel source) {
			// Read order must match the writes below; with only two strings, swapping them would
			// swap offuserid and type.
			AGHumanChangeRsEntity c = new AGHumanChangeRsEntity();
			c.offuserid = source.readString();
			c.type = source.readString();
			return c;
		}

		@Override
		public AGHumanChangeRsEntity[] newArray(int size) {
			return new AGHumanChangeRsEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(offuserid);
		dest.writeString(type);
	}
}
