/*
 * Adds userid, headiconurl and username on top of UserInfoRsEntity and carries these three through
 * a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyCarMenmber extends UserInfoRsEntity implements Parcelable{
	
	public String userid;
	public String headiconurl;//用户头像 
	public String username ;//用户姓名 
	
	/**
	 * Reads the three strings in writeToParcel's order; the implicit super() call needs an
	 * accessible no-argument constructor in UserInfoRsEntity.
	 */
	protected BuyCarMenmber(Parcel in) {
		userid = in.readString();
		headiconurl = in.readString();
		username = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(userid);
	        dest.writeString(headiconurl);
	        dest.writeString(username);
	    }

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BuyCarMenmber> CREATOR = new Creator<BuyCarMenmber>() {
		@Override
		public BuyCarMenmber createFromParcel(Parcel in) {
			return new BuyCarMenmber(in);
		}

		@Override
		public BuyCarMenmber[] newArray(int size) {
			return new BuyCarMenmber[size];
		}
	};
}
