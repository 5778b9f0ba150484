/*
 * Response holder with result, msg and an IsCreateAGRsEntity under key. writeToParcel and
 * createFromParcel move result and then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IsCreateAGRs implements Parcelable{ 
     public String result;
     public String msg;
     public IsCreateAGRsEntity key;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg); 
	}

    public static final Parcelable.Creator<IsCreateAGRs> CREATOR = new Parcelable.Creator<IsCreateAGRs>() {
		
		@Override
		public IsCreateAGRs[] newArray(int size) {
			return new IsCreateAGRs[size];
		}

		// The reading order must mirror writeToParcel, because a Parcel stores values by position,
		// not by name.
		@Override
		public IsCreateAGRs createFromParcel(Parcel source) {
			IsCreateAGRs rs=new IsCreateAGRs();
			rs.result=source.readString();
			rs.msg=source.readString();  
			return rs;
		}
 
	};
 
}
