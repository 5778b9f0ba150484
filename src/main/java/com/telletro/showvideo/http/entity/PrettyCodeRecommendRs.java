/*
 * Reply for recommended pretty numbers, carrying the result code, message, a key summary and two
 * lists, and able to cross Android parcels.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** 推荐靓号返回 */
public class PrettyCodeRecommendRs  implements Parcelable{

	public String result;
	public String msg;
	public PrettyCodeRecommendRsKey key;
	/**
	 * Both lists start empty, but the parcel constructor replaces them, and createTypedArrayList
	 * gives null when a null list was written.
	 */
	public ArrayList<PrettyCodeRecommendRsListEntity> slist=new ArrayList<PrettyCodeRecommendRsListEntity>();
	public ArrayList<UserInfoRsEntity> plist=new ArrayList<UserInfoRsEntity>();

	/**
	 * Reads fields in the same order writeToParcel writes them: result, msg, slist, plist; key is
	 * not part of the parcel.
	 */
	protected PrettyCodeRecommendRs(Parcel in) {
		result = in.readString();
		msg = in.readString();
		slist = in.createTypedArrayList(PrettyCodeRecommendRsListEntity.CREATOR);
		plist = in.createTypedArrayList(UserInfoRsEntity.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(slist);
		dest.writeTypedList(plist);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PrettyCodeRecommendRs> CREATOR = new Creator<PrettyCodeRecommendRs>() {
		@Override
		public PrettyCodeRecommendRs createFromParcel(Parcel in) {
			return new PrettyCodeRecommendRs(in);
		}

		@Override
		public PrettyCodeRecommendRs[] newArray(int size) {
			return new PrettyCodeRecommendRs[size];
		}
	};
}
