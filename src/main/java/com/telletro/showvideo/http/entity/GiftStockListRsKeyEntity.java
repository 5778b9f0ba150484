/*
 * Three strings, myGold, myIntegral and myDou, copied through a Parcel in one fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftStockListRsKeyEntity implements Parcelable {
	/**
	 * Kept as strings; nothing in this class parses them.
	 */
	public String myGold;
	public String myIntegral;
	public String myDou;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the layout createFromParcel expects. Reordering only one side would, for
		// example, hand myGold's value to myIntegral.
		dest.writeString(myGold);
		dest.writeString(myIntegral);
		dest.writeString(myDou);
	}

	public static final Parcelable.Creator<GiftStockListRsKeyEntity> CREATOR = new Creator<GiftStockListRsKeyEntity>() {

		@Override
		public GiftStockListRsKeyEntity createFromParcel(Parcel source) {
			GiftStockListRsKeyEntity p = new GiftStockListRsKeyEntity();
			p.myGold=source.readString();
			p.myIntegral=source.readString();
			p.myDou=source.readString();
			return p;
		}

		@Override
		public GiftStockListRsKeyEntity[] newArray(int size) {
			return new GiftStockListRsKeyEntity[size];
		}
	};
	
}
