/*
 * Reply to a like, extending BaseEntity and implementing Parcelable, with result, msg and a
 * DynamicPraiseEntity key.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态点赞的返回数据
 */
public class DynamicPraiseRs extends BaseEntity implements Parcelable  {
    public String result;
    public String msg;
    public DynamicPraiseEntity key;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes result then msg; createFromParcel reads those two strings in that order, and key
		// is not part of the Parcel.
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<DynamicPraiseRs> CREATOR = new Parcelable.Creator<DynamicPraiseRs>() {
		@Override
		public DynamicPraiseRs createFromParcel(Parcel source) {
			DynamicPraiseRs register = new DynamicPraiseRs();
			register.result = source.readString();
			register.msg = source.readString();
			return register;
		}
		
		@Override
		public DynamicPraiseRs[] newArray(int size) {
			return new DynamicPraiseRs[size];
		}
	};

}
