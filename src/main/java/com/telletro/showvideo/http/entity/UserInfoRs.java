/*
 * Response extending BaseEntity that pairs result and msg with two collections of
 * UserInfoRsEntity, one flat and one nested. CREATOR builds an instance with the no-argument
 * constructor and fills each field from the Parcel, using this class's loader to restore list
 * elements.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * result, msg, list and lists are parcelled.
 */
public class UserInfoRs extends BaseEntity implements Parcelable {
    public String result;
    public String msg;

    public ArrayList<UserInfoRsEntity> list;

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        // A null list is written as a length marker that readArrayList turns back into null, so
        // null survives the round trip.
        dest.writeList(list);
        dest.writeList(lists);
    }

    public static final Parcelable.Creator<UserInfoRs> CREATOR = new Parcelable.Creator<UserInfoRs>() {
		@Override
        public UserInfoRs createFromParcel(Parcel source) {
			UserInfoRs rs = new UserInfoRs();
			// Read order must match writeToParcel: result, msg, list, then lists.
			rs.result = source.readString();
			rs.msg = source.readString();
			rs.list = source.readArrayList(UserInfoRs.class.getClassLoader());
			rs.lists = source.readArrayList(UserInfoRs.class.getClassLoader());
            return rs;
        }

		@Override
        public UserInfoRs[] newArray(int size) {
			return new UserInfoRs[size];
        }
    };

	/**
	 * Declared after CREATOR but written and read last; each inner list is stored as a list value
	 * inside the outer one.
	 */
	public ArrayList<ArrayList<UserInfoRsEntity>> lists;
}
