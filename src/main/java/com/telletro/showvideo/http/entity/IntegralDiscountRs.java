/*
 * Response holder with result, msg and an IntegralDiscountEntity under key. The Parcel round trip
 * moves result and then msg, in the same order on both sides.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegralDiscountRs implements Parcelable{ 
     public String result;
     public String msg;
     public IntegralDiscountEntity key;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg); 
	}

    public static final Parcelable.Creator<IntegralDiscountRs> CREATOR = new Parcelable.Creator<IntegralDiscountRs>() {
		
		@Override
		public IntegralDiscountRs[] newArray(int size) {
			return new IntegralDiscountRs[size];
		}

		@Override
		public IntegralDiscountRs createFromParcel(Parcel source) {
			IntegralDiscountRs rs=new IntegralDiscountRs();
			rs.result=source.readString();
			rs.msg=source.readString();  
			return rs;
		}
 
	};
 
}
