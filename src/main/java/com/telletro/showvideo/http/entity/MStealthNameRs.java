/*
 * Response of the stealth name request, with result, msg and a StealthEntity key. As a Parcelable
 * it writes result then msg as strings, and CREATOR reads the two back in that order into a new
 * instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 	   隐身铭牌返回
 * 
 */
public class MStealthNameRs implements Parcelable {
	public String result;
	public String msg;
	public StealthEntity key;//隐身铭牌Key键详情

	
	public static final Creator<MStealthNameRs> CREATOR = new Creator<MStealthNameRs>() {

		@Override
		public MStealthNameRs createFromParcel(Parcel source) {
			MStealthNameRs entity=new MStealthNameRs();
			entity.result=source.readString();
			entity.msg=source.readString();
			return entity;
		}

		@Override
		public MStealthNameRs[] newArray(int size) {
			return new MStealthNameRs[size];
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
	}
}
