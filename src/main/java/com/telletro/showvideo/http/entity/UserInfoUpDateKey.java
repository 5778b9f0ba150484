/*
 * Carries the result payload of a profile update, five strings from title to dialog_des, and
 * parcels them by writing the five in declaration order and reading them back in that order
 * through the constructor that CREATOR calls.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
* Description: 更新头像返回实体类
 */
public class UserInfoUpDateKey implements Parcelable{
	public String title ;
	public String type ;
	public String sign ;
	public String des ;
    public String dialog_des;


	/**
	 * The only constructor, so outside this package and subclasses instances come from a parcel
	 * via CREATOR.
	 */
	protected UserInfoUpDateKey(Parcel in) {
		title = in.readString();
		type = in.readString();
		sign = in.readString();
		des = in.readString();
		dialog_des=in.readString();
	}

	public static final Creator<UserInfoUpDateKey> CREATOR = new Creator<UserInfoUpDateKey>() {
		@Override
		public UserInfoUpDateKey createFromParcel(Parcel in) {
			return new UserInfoUpDateKey(in);
		}

		@Override
		public UserInfoUpDateKey[] newArray(int size) {
			return new UserInfoUpDateKey[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(type);
		dest.writeString(sign);
		dest.writeString(des);
		dest.writeString(dialog_des);
	}
}
