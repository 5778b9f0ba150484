/*
 * Parcelable login reply. result and msg are written as strings and the LoginByPhoneRsEntity list
 * as a typed list, then all three are read back in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LoginByPhoneRs implements Parcelable {
	
	public String result;
	
	public String msg;
	
	/**
	 * Created at construction because readTypedList in createFromParcel fills an existing list
	 * rather than making a new one.
	 */
	public ArrayList<LoginByPhoneRsEntity> list = new ArrayList<LoginByPhoneRsEntity>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(list);
	}
	public static final Creator<LoginByPhoneRs> CREATOR = new Creator<LoginByPhoneRs>() {
		
		@Override
		public LoginByPhoneRs[] newArray(int size) {
			return new LoginByPhoneRs[size];
		}
		
		@Override
		public LoginByPhoneRs createFromParcel(Parcel source) {
			LoginByPhoneRs sSetRs = new LoginByPhoneRs();
			sSetRs.result = source.readString();
			sSetRs.msg = source.readString();
			source.readTypedList(sSetRs.list, LoginByPhoneRsEntity.CREATOR);
			return sSetRs;
		}
	};
}
