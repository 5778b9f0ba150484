/*
 * Holds the personal-info reply: result, message and a list of UserInfoRsEntity. It implements
 * Parcelable so it can be passed between Android components.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description: 获取用户个人信息返回实体类
 */
public class GetUserInfoRs implements Parcelable {
	public String result, msg;
	public ArrayList<UserInfoRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only result and msg are written, and createFromParcel reads them back in the same order.
		// A copy rebuilt from the parcel has list set to null.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<GetUserInfoRs> CREATOR = new Creator<GetUserInfoRs>() {
		@Override
		public GetUserInfoRs createFromParcel(Parcel source) {
			GetUserInfoRs temp = new GetUserInfoRs();
			temp.result = source.readString();
			temp.msg = source.readString();
			return temp;
		}

		@Override
		public GetUserInfoRs[] newArray(int size) {
			return new GetUserInfoRs[size];
		}
	};
}
