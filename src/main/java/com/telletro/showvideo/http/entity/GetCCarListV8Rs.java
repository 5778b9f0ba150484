/*
 * Holds the personal car list reply: result, message, a GetCCarListV8KeyEntity, a list of
 * GetCCarListV8Entity cars and a list of UserInfoRsEntity users. The protected Parcel constructor
 * reads the fields in the same order writeToParcel writes them, and CREATOR simply calls that
 * constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * ===============
 * === 获取个人座驾列表响应包
 * ===============
 *
 */
public class GetCCarListV8Rs implements Parcelable {
	public String result;// •否 1000 成功
	public String msg;// 否 必有
	public GetCCarListV8KeyEntity key;
	public ArrayList<GetCCarListV8Entity> list = new ArrayList<GetCCarListV8Entity>();
	public ArrayList<UserInfoRsEntity> clist = new ArrayList<UserInfoRsEntity>();

	/**
	 * Reads result, msg, key, list, clist in writeToParcel's order.
	 */
	protected GetCCarListV8Rs(Parcel in) {
		result = in.readString();
		msg = in.readString();
		// writeParcelable records the object's class name, so readParcelable needs a class loader
		// to find it; a null key reads back as null.
		key = in.readParcelable(GetCCarListV8KeyEntity.class.getClassLoader());
		// createTypedArrayList replaces the empty default list; a list written as null comes back
		// null.
		list = in.createTypedArrayList(GetCCarListV8Entity.CREATOR);
		clist = in.createTypedArrayList(UserInfoRsEntity.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeParcelable(key, flags);
		dest.writeTypedList(list);
		dest.writeTypedList(clist);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GetCCarListV8Rs> CREATOR = new Creator<GetCCarListV8Rs>() {
		@Override
		public GetCCarListV8Rs createFromParcel(Parcel in) {
			// Delegates to the Parcel constructor so the read order lives in one place.
			return new GetCCarListV8Rs(in);
		}

		@Override
		public GetCCarListV8Rs[] newArray(int size) {
			return new GetCCarListV8Rs[size];
		}
	};
}
