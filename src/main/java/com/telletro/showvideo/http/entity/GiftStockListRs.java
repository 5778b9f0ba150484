/*
 * Response for the gift list with result, msg, a GiftStockListRsKeyEntity key and three lists.
 * newlist and flist hold tab titles, and list holds goods entries.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GiftStockListRs implements Parcelable {

	public String result;
	public String msg;
	public GiftStockListRsKeyEntity key;
	public ArrayList<GiftStyleTitleEntity> newlist;
	public ArrayList<GiftStyleTitleEntity> flist;
	public ArrayList<GoodsListRsEntity> list;


	
	@Override
	public int describeContents() {
		return 0;
	}

	// Only result and msg are parceled
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<GiftStockListRs> CREATOR = new Creator<GiftStockListRs>() {

		@Override
		public GiftStockListRs createFromParcel(Parcel source) {
			// A copy built here has key, newlist, flist and list all null.
			GiftStockListRs p = new GiftStockListRs();
			p.result = source.readString();
			p.msg = source.readString();
			return p;
		}

		@Override
		public GiftStockListRs[] newArray(int size) {
			return new GiftStockListRs[size];
		}
	};

}
