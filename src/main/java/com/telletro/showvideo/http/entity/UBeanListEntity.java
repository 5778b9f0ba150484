/*
 * Holds a bean price entry: price, the user's gold, a price description, icon, name and price
 * text, plus a list of amount entries. Instances come either from the six-argument constructor or,
 * on unparceling, from the empty constructor filled in by CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UBeanListEntity implements Parcelable {
	public UBeanListEntity(String propprice, String myGold, String propprice_des, String dou_url, String dou_name,
			String dou_des) {
		this.propprice = propprice;
		this.myGold = myGold;
		this.propprice_des = propprice_des;
		this.dou_url = dou_url;
		this.dou_name = dou_name;
		this.dou_des = dou_des;
	}

	/**
	 * Needed by CREATOR, which builds an empty instance and then assigns the fields one by one.
	 */
	public UBeanListEntity() {
	}

	public String propprice;
	public String myGold;// 用户金币
	public String propprice_des;
	public String dou_url;// 图标
	public String dou_name;//名称
	public String dou_des;//价格及货币单位
	/**
	 * The list is not among the six strings that writeToParcel writes.
	 */
	public ArrayList<UBeanmAountListEntity> list;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(propprice);
		dest.writeString(myGold);
		dest.writeString(propprice_des);
		dest.writeString(dou_url);
		dest.writeString(dou_name);
		dest.writeString(dou_des);
	}

	public static final Creator<UBeanListEntity> CREATOR = new Creator<UBeanListEntity>() {
		@Override
		public UBeanListEntity createFromParcel(Parcel source) {
			UBeanListEntity ubeanListEntity=new UBeanListEntity();
			ubeanListEntity.propprice = source.readString();
			ubeanListEntity.myGold = source.readString();
			ubeanListEntity.propprice_des = source.readString();
			ubeanListEntity.dou_url = source.readString();
			ubeanListEntity.dou_name=source.readString();
			ubeanListEntity.dou_des=source.readString();
			return ubeanListEntity;
		}

		@Override
		public UBeanListEntity[] newArray(int size) {
			return new UBeanListEntity[size];
		}
	};
}
