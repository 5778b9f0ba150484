/*
 * Holds a response's result code, message and VBalloonRsEntity payload, and parcels only result
 * and msg, reading them back in the order written.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
* Description: 余额返回实体类
 */
public class VBalloonRs implements Parcelable{
	public String msg;
	public String result;
	public VBalloonRsEntity key;
	
			

	public static final Creator<VBalloonRs> CREATOR = new Creator<VBalloonRs>() {
		
		@Override
		public VBalloonRs createFromParcel(Parcel source) {
			// Built with the default constructor; key is not read from the parcel, so it is null
			// in the rebuilt copy.
			VBalloonRs balloonRs = new VBalloonRs();
			balloonRs.result = source.readString(); 
			balloonRs.msg = source.readString(); 
			return balloonRs;
		}

		@Override
		public VBalloonRs[] newArray(int size) {
			return new VBalloonRs[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {  
		dest.writeString(result); //返回码
		dest.writeString(msg); //返回描述
	}

}
