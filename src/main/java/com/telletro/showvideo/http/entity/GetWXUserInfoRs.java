/*
 * Holds a user profile of eight strings, openid through unionid, and copies it through a Parcel in
 * one fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetWXUserInfoRs implements Parcelable {

	public String openid;
	public String nickname;
	/**
	 * Kept as a String exactly as received; no conversion is done here.
	 */
	public String sex;
	public String province;
	public String city;
	public String country;
	public String headimgurl;
	public String unionid;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel layout, and createFromParcel reads the same eight strings
		// in this order. A new field must be added at the same position in both methods, or later
		// values land in the wrong fields.
		dest.writeString(openid);
		dest.writeString(nickname);
		dest.writeString(sex);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(country);
		dest.writeString(headimgurl);
		dest.writeString(unionid);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<GetWXUserInfoRs> CREATOR = new Creator<GetWXUserInfoRs>() {

		@Override
		public GetWXUserInfoRs createFromParcel(Parcel source) {
			GetWXUserInfoRs p = new GetWXUserInfoRs();
			p.openid=source.readString();
			p.nickname=source.readString();
			p.sex=source.readString();
			p.province=source.readString();
			p.city=source.readString();
			p.country=source.readString();
			p.headimgurl=source.readString();
			p.unionid=source.readString();
			return p;
		}

		@Override
		public GetWXUserInfoRs[] newArray(int size) {
			return new GetWXUserInfoRs[size];
		}
	};
}
