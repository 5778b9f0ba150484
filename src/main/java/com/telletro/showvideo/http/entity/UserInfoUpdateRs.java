/*
 * Holds the result code, message and key payload of a profile-update response, and parcels only
 * result and msg, in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
* Description: 更新头像返回实体类
 */
public class UserInfoUpdateRs implements Parcelable{
	public String msg;
	public String result;
	public UserInfoUpDateKey key;
	
			

	public static final Creator<UserInfoUpdateRs> CREATOR = new Creator<UserInfoUpdateRs>() {
		
		@Override
		public UserInfoUpdateRs createFromParcel(Parcel source) {
			// Reads result then msg, mirroring writeToParcel; key is not in the parcel, so a
			// rebuilt copy has it null.
			UserInfoUpdateRs roomInfoRs = new UserInfoUpdateRs();
			roomInfoRs.result = source.readString(); 
			roomInfoRs.msg = source.readString(); 
			return roomInfoRs;
		}

		@Override
		public UserInfoUpdateRs[] newArray(int size) {
			return new UserInfoUpdateRs[size];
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
