/*
 * Holds one item of a lucky-goods reply, made of description, productid and lukeyvalue strings. It
 * is Parcelable so it can travel with SendLuckyGoogsRs. The three strings are written and read
 * back in declaration order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SendLuckyGoogsRsEntity implements Parcelable {
	
	public String description;
	
	public String productid;
	
	public String lukeyvalue;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(description);
		dest.writeString(productid);
		dest.writeString(lukeyvalue);
	}
	
	public static final Parcelable.Creator<SendLuckyGoogsRsEntity> CREATOR = new Parcelable.Creator<SendLuckyGoogsRsEntity>() {
		@Override
		public SendLuckyGoogsRsEntity createFromParcel(Parcel source) {
			SendLuckyGoogsRsEntity tmp = new SendLuckyGoogsRsEntity();
			tmp.description = source.readString();
			tmp.productid = source.readString();
			tmp.lukeyvalue = source.readString();
			return tmp;
		}
		@Override
		public SendLuckyGoogsRsEntity[] newArray(int size) {
			return new SendLuckyGoogsRsEntity[size];
		}
	};
}
