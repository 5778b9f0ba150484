/*
 * Carries the reply for one goods record: a result code, a message and the record itself in key.
 * The parcel form holds result and then msg, and createFromParcel reads them back in that same
 * order into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetIDGoodsInfoRs implements Parcelable {

	public GetIDGoodsInfoEntity key;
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

	public static final Parcelable.Creator<GetIDGoodsInfoRs> CREATOR 
	= new Parcelable.Creator<GetIDGoodsInfoRs>() {
		public GetIDGoodsInfoRs createFromParcel(Parcel in) {

			GetIDGoodsInfoRs info=new GetIDGoodsInfoRs();
			info.result = in.readString();
			info.msg = in.readString();
			return info;
		}
		public GetIDGoodsInfoRs[] newArray(int size) {
			return new GetIDGoodsInfoRs[size];
		}
	};
}
