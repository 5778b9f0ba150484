/*
 * Holds six string fields that describe one gift item. It is the element type of the lists in
 * SendGiftByTypeRs. writeToParcel and createFromParcel handle des, productid, lukeyvalue,
 * isslukeybcast, luckybroadcastdes and type in that one order, and both must keep it.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物的数据展示
 */
public class SendGiftByTypeRsEntity implements Parcelable {
	
	public String	des;
	public String	productid;
	public String	lukeyvalue;
	public String	isslukeybcast;
	public String	luckybroadcastdes;
	public String	type;
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(des);
		dest.writeString(productid);
		dest.writeString(lukeyvalue);
		dest.writeString(isslukeybcast);
		dest.writeString(luckybroadcastdes);
		dest.writeString(type);
	}
	
	/**
	 * A field added to writeToParcel needs a read at the same position here, or later fields
	 * receive the wrong strings.
	 */
	public static final Parcelable.Creator<SendGiftByTypeRsEntity> CREATOR = new Parcelable.Creator<SendGiftByTypeRsEntity>() {
		@Override
		public SendGiftByTypeRsEntity createFromParcel(Parcel source) {
			SendGiftByTypeRsEntity tmp = new SendGiftByTypeRsEntity();
			tmp.des = source.readString();
			tmp.productid = source.readString();
			tmp.lukeyvalue = source.readString();
			tmp.isslukeybcast = source.readString();
			tmp.luckybroadcastdes = source.readString();
			tmp.type = source.readString();
			return tmp;
		}

		@Override
		public SendGiftByTypeRsEntity[] newArray(int size) {
			return new SendGiftByTypeRsEntity[size];
		}
	};

}
