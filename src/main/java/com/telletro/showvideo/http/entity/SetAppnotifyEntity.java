/*
 * Carries the push notification flag together with a MessageEntityRs return key, written into a
 * Parcel and rebuilt from it.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SetAppnotifyEntity implements Parcelable {

	public MessageEntityRs returnkey;
	public String isnotify;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The string goes first and the nested parcelable second. createFromParcel reads them back
		// in that order and loads MessageEntityRs with that class's own loader.
		dest.writeString(isnotify);
		dest.writeParcelable(returnkey,flags);
	}

	public static final Creator<SetAppnotifyEntity> CREATOR = new Creator<SetAppnotifyEntity>() {

		@Override
		public SetAppnotifyEntity createFromParcel(Parcel source) {
			SetAppnotifyEntity starinfo = new SetAppnotifyEntity();
			starinfo.isnotify = source.readString();
			starinfo.returnkey = source.readParcelable(MessageEntityRs.class.getClassLoader());
			return starinfo;
		}

		@Override
		public SetAppnotifyEntity[] newArray(int size) {
			return new SetAppnotifyEntity[size];
		}
	};
}
