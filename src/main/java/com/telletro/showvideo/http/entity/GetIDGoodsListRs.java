/*
 * Carries the reply to a goods list request: a result code, a message and the list of goods
 * records. Parceling writes result and then msg, and createFromParcel reads them back in that
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetIDGoodsListRs implements Parcelable {

	/**
	 * The list has no initializer, so it stays null until something assigns it.
	 */
	public ArrayList<GetIDGoodsInfoEntity> list;
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<GetIDGoodsListRs> CREATOR 
	= new Parcelable.Creator<GetIDGoodsListRs>() {
		public GetIDGoodsListRs createFromParcel(Parcel in) {

			GetIDGoodsListRs info=new GetIDGoodsListRs();
			info.result = in.readString();
			info.msg = in.readString();
			return info;
		}
		public GetIDGoodsListRs[] newArray(int size) {
			return new GetIDGoodsListRs[size];
		}
	};
}
