/*
 * Holds a user-list response, made of a result code, a message and a list of UserInfoRsEntity, and
 * parcels them in that order, passing each list element to UserInfoRsEntity's own parcel code.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 
* Description: 用户列表返回实体,根据type判断请求的列表
 */
public class UserListByTypeRs implements Parcelable{
	public String msg;
	public String result;
	public ArrayList<UserInfoRsEntity> list;
	
	protected UserListByTypeRs(Parcel in) {
		result = in.readString();
		msg = in.readString();
		// Pairs with writeTypedList: a null list comes back null, and each element loses the
		// fields UserInfoRsEntity does not parcel.
		list = in.createTypedArrayList(UserInfoRsEntity.CREATOR);
	}

	public static final Creator<UserListByTypeRs> CREATOR = new Creator<UserListByTypeRs>() {
		@Override
		public UserListByTypeRs createFromParcel(Parcel in) {
			return new UserListByTypeRs(in);
		}

		@Override
		public UserListByTypeRs[] newArray(int size) {
			return new UserListByTypeRs[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(list);
	}
}
