/*
 * Holds the reply to a car purchase as string fields plus a nested GetBuyCarRsEntity, and makes it
 * Parcelable so Android can pass it between components. writeToParcel and the CREATOR's
 * createFromParcel handle the ten string fields in one shared order. A Parcel is read back by
 * position, not by name, so the two lists of fields must stay in step.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBuyCarRs implements Parcelable {
	public String result;// •否	1000成功
	public String msg;
	public String carname;
	public String cargrowvalue;
	public String carimage;
	public String carid;
	public String myGold;// 我的余额
	public String myGolddes;// （以萬為單位）我的余额
	public String type;//否	参考枚举类型 是否显示弹窗：0 不显示，2,1 自己弹窗
	public String des;//否	弹窗内容（当前type =1时）提示享贈开启；双方接收（当前type =2时）显示双方头像
	public GetBuyCarRsEntity key;
	
	
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes result through des in the exact order createFromParcel reads them; a new field
		// must be added at the same position in both methods.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(carname);
		dest.writeString(cargrowvalue);
		dest.writeString(carimage);
		dest.writeString(carid);
		dest.writeString(myGold);
		dest.writeString(myGolddes);
		dest.writeString(type);
		dest.writeString(des);
	}

	public static final Parcelable.Creator<GetBuyCarRs> CREATOR = new Parcelable.Creator<GetBuyCarRs>() {
		@Override
		public GetBuyCarRs createFromParcel(Parcel source) {
			// Starts from the implicit no-argument constructor and fills each field in turn; a
			// null string written by writeString reads back as null.
			GetBuyCarRs rs = new GetBuyCarRs();
			rs.result = source.readString();
			rs.msg = source.readString();
			rs.carname = source.readString();
			rs.cargrowvalue = source.readString();
			rs.carimage = source.readString();
			rs.carid = source.readString();
			rs.myGold = source.readString();
			rs.myGolddes = source.readString();
			rs.type = source.readString();
			rs.des = source.readString();
			return rs;
		}

		@Override
		public GetBuyCarRs[] newArray(int size) {
			// Used by the platform to allocate arrays of this type; every element starts out null.
			return new GetBuyCarRs[size];
		}
	};
	
}
