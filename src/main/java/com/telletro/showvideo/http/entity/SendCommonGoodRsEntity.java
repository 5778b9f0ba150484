/*
 * Carries nine string fields of a purchase reply payload across Android components as a
 * Parcelable. writeToParcel and createFromParcel must list the fields in the same order, value
 * first and totalvalue last, because a Parcel stores strings by position only.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SendCommonGoodRsEntity implements Parcelable {
	
	public String	value;
	public String	userid;
	public String	talentlevel;
	public String	richeslevel;
	public String	msg;
	public String	time;
	public String	productid;
	public String	count;	//number
	public String	totalvalue;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(value);
		dest.writeString(userid);
		dest.writeString(talentlevel);
		dest.writeString(richeslevel);
		dest.writeString(msg);
		dest.writeString(time);
		dest.writeString(productid);
		dest.writeString(count);
		dest.writeString(totalvalue);

	}

	/**
	 * Each readString takes the next string written. For example, the eighth read fills count
	 * because the eighth write is count, so inserting a field in only one method misplaces every
	 * value after it.
	 */
	public static final Parcelable.Creator<SendCommonGoodRsEntity> CREATOR = new Parcelable.Creator<SendCommonGoodRsEntity>() {
		@Override
		public SendCommonGoodRsEntity createFromParcel(Parcel source) {

			SendCommonGoodRsEntity tmp = new SendCommonGoodRsEntity();
			tmp.value = source.readString();
			tmp.userid = source.readString();
			tmp.talentlevel = source.readString();
			tmp.richeslevel = source.readString();
			tmp.msg = source.readString();
			tmp.time = source.readString();
			tmp.productid = source.readString();
			tmp.count = source.readString();
			tmp.totalvalue = source.readString();

			return tmp;
		}

		@Override
		public SendCommonGoodRsEntity[] newArray(int size) {
			return new SendCommonGoodRsEntity[size];
		}

	};

}
