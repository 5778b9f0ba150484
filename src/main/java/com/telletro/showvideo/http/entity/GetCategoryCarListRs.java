/*
 * Holds the car category list reply: result, message, carcount, and three lists of car entries,
 * members and validity entries. Parcelable support writes the three strings, then list, clist and
 * tlist. Reading follows the same order, with one class loader per list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *===============
 *===  座驾分类列表响应包 ===
 *===============
 *
 */
public class GetCategoryCarListRs implements Parcelable {
	public String result;// •否 1000 成功
	public String msg;// 否 必有
	public String carcount;// 否 座驾可拥有个数
	/**
	 * The three lists have no initialisers and can be null after a reply or unparcelling.
	 */
	public ArrayList<GetBuyCarListRsEntity> list;
	public ArrayList<BuyCarMenmber> clist;
	public ArrayList<GetBuyCarListValidityEntity> tlist;
	


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(carcount);
		// writeList stores each element with a type tag; the three lists must be read back in this
		// same order.
		dest.writeList(list);
		dest.writeList(clist);
		dest.writeList(tlist);
	}

	public static final Parcelable.Creator<GetCategoryCarListRs> CREATOR = new Parcelable.Creator<GetCategoryCarListRs>() {
		@Override
		public GetCategoryCarListRs createFromParcel(Parcel source) {
			GetCategoryCarListRs rs = new GetCategoryCarListRs();
			rs.result = source.readString();
			rs.msg = source.readString();
			rs.carcount = source.readString();
			// Each readArrayList gets the class loader of its own element type so tagged
			// Parcelable elements can be rebuilt.
			rs.list = source.readArrayList(GetBuyCarListRsEntity.class.getClassLoader());
			rs.clist = source.readArrayList(BuyCarMenmber.class.getClassLoader());
			rs.tlist = source.readArrayList(GetBuyCarListValidityEntity.class.getClassLoader());
			return rs;
		}

		@Override
		public GetCategoryCarListRs[] newArray(int size) {
			return new GetCategoryCarListRs[size];
		}
	};
}
