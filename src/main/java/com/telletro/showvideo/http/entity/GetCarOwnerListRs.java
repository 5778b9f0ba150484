/*
 * Holds the car owner list reply: result, message and a list of UserInfoRsEntity. writeToParcel
 * writes the two strings and then the list, and createFromParcel reads them back in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * ===============
 * === 获取座驾拥有者列表响应包 ===
 * ===============
 * 
 */
public class GetCarOwnerListRs implements Parcelable {
	public String result;// •否 1000成功
	public String msg;// 否必有

	/**
	 * No initialiser, so list stays null until set or read from a Parcel.
	 */
	public ArrayList<UserInfoRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeList tags each element with its type, which is why the read side needs a class
		// loader to rebuild the elements.
		dest.writeList(list);
	}

	public static final Parcelable.Creator<GetCarOwnerListRs> CREATOR = new Parcelable.Creator<GetCarOwnerListRs>() {
		@Override
		public GetCarOwnerListRs createFromParcel(Parcel source) {
			GetCarOwnerListRs key = new GetCarOwnerListRs();
			key.result = source.readString();
			key.msg = source.readString();
			// readArrayList uses UserInfoRsEntity's class loader to resolve the written element
			// classes.
			key.list = source.readArrayList(UserInfoRsEntity.class.getClassLoader());
			return key;
		}

		@Override
		public GetCarOwnerListRs[] newArray(int size) {
			return new GetCarOwnerListRs[size];
		}
	};

}
