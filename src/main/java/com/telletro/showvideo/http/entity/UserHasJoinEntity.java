/*
 * Subclass of UserInfoRsEntity that adds userid, username and headiconurl and makes them
 * Parcelable. CREATOR goes through the Parcel constructor, which reads those three strings in the
 * order writeToParcel writes them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserHasJoinEntity extends UserInfoRsEntity implements Parcelable {
	public String userid;
	public String username;
	public String headiconurl;

	/**
	 * Reads only the three fields declared here. Inherited state comes from UserInfoRsEntity's
	 * no-argument constructor, which runs implicitly first.
	 */
	protected UserHasJoinEntity(Parcel in) {
		userid = in.readString();
		username = in.readString();
		headiconurl = in.readString();
	}

	public static final Creator<UserHasJoinEntity> CREATOR = new Creator<UserHasJoinEntity>() {
		@Override
		public UserHasJoinEntity createFromParcel(Parcel in) {
			return new UserHasJoinEntity(in);
		}

		@Override
		public UserHasJoinEntity[] newArray(int size) {
			return new UserHasJoinEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(headiconurl);
	}

}
