/*
 * Holds three string values, count, acount and type, from a response payload and parcels them,
 * with CREATOR reading the strings back in the order writeToParcel wrote them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
* Description: 余额返回实体类
 */
public class VBalloonRsEntity implements Parcelable{
	public String count ;
	public String acount ;
	public String type ;


	public static final Creator<VBalloonRsEntity> CREATOR = new Creator<VBalloonRsEntity>() {
		
		@Override
		public VBalloonRsEntity createFromParcel(Parcel source) {
			// Reads count, acount, type; changing the order on one side alone would swap values,
			// for example count would receive acount's string.
			VBalloonRsEntity balloonRsEntity = new VBalloonRsEntity();
			balloonRsEntity.count = source.readString();
			balloonRsEntity.acount = source.readString();
			balloonRsEntity.type = source.readString();
			return balloonRsEntity;
		}

		@Override
		public VBalloonRsEntity[] newArray(int size) {
			return new VBalloonRsEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {  
		dest.writeString(count);
		dest.writeString(acount);
		dest.writeString(type); 
	}

}
