/*
 * Carries the car details of a purchase reply (name, growth value, image, id, balance) as strings
 * and makes them Parcelable. writeToParcel and createFromParcel handle the five fields in the same
 * fixed order. A Parcel stores no field names, so that order is the only link between the two
 * methods.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBuyCarRsEntity implements Parcelable {

	public String carname;//	•	是	座驾名称
	public String cargrowvalue;//	•	是	增加成长值
	public String carimage;//	•	是	座驾图片，透明背景
	public String carid;//	•	是	座驾ID
	public String myGold;//	•	是	我的余额
	
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here (carname, cargrowvalue, carimage, carid, myGold) must match the reads in
		// createFromParcel one for one.
		dest.writeString(carname);
		dest.writeString(cargrowvalue);
		dest.writeString(carimage);
		dest.writeString(carid);
		dest.writeString(myGold);
	}
	

	public static final Parcelable.Creator<GetBuyCarRsEntity> CREATOR = new Parcelable.Creator<GetBuyCarRsEntity>() {
		@Override
		public GetBuyCarRsEntity createFromParcel(Parcel source) {
			// Fills a fresh instance field by field; nulls written earlier come back as null.
			GetBuyCarRsEntity rs = new GetBuyCarRsEntity();
			rs.carname = source.readString();
			rs.cargrowvalue = source.readString();
			rs.carimage = source.readString();
			rs.carid = source.readString();
			rs.myGold = source.readString();
			return rs;
		}

		@Override
		public GetBuyCarRsEntity[] newArray(int size) {
			return new GetBuyCarRsEntity[size];
		}
	};

}
