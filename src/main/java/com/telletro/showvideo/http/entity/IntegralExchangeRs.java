/*
 * Response holder for the exchange, with result, msg and an IntegralExchangeEntity under key. The
 * Parcel round trip writes and reads result and msg, in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegralExchangeRs implements Parcelable{
     public String result;// 0 成功 1:失败
     public String msg;
     public IntegralExchangeEntity key;

	public int describeContents() {
		return 0;
	}

	/**
	 * createFromParcel reads result first and msg second, so this order must not change on either
	 * side alone.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg); 
	}
	
    public static final Parcelable.Creator<IntegralExchangeRs> CREATOR = new Parcelable.Creator<IntegralExchangeRs>() {
		
		@Override
		public IntegralExchangeRs[] newArray(int size) {
			return new IntegralExchangeRs[size];
		}

		@Override
		public IntegralExchangeRs createFromParcel(Parcel source) {
			IntegralExchangeRs rs=new IntegralExchangeRs();
			rs.result=source.readString();
			rs.msg=source.readString(); 
			return rs;
		}

	}; 
 
}
