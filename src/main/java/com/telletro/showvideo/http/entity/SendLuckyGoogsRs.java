/*
 * Holds the reply to a lucky-goods purchase: status strings, levels, totals and a list of
 * SendLuckyGoogsRsEntity items. As a Parcelable it writes ten string fields in declaration order,
 * result through totalvalue, and CREATOR reads them back in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SendLuckyGoogsRs implements Parcelable {
	
	public String result;

	public String msg;
	
	public String userid;
	
	public String value;
	
	public String talentlevel;
	
	public String richeslevel;
	
	public String time;
	
	public String productid;
	
	public String count;
	
	public String totalvalue;
	
	public ArrayList<SendLuckyGoogsRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * list is not written, so an instance read back from a Parcel has list set to null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(userid);
		dest.writeString(value);
		dest.writeString(talentlevel);
		dest.writeString(richeslevel);
		dest.writeString(time);
		dest.writeString(productid);
		dest.writeString(count);
		dest.writeString(totalvalue);
	}
	
	public static final Parcelable.Creator<SendLuckyGoogsRs> CREATOR = new Parcelable.Creator<SendLuckyGoogsRs>() {
		@Override
		public SendLuckyGoogsRs createFromParcel(Parcel source) {
			SendLuckyGoogsRs tmp = new SendLuckyGoogsRs();
			tmp.result = source.readString();
			tmp.msg = source.readString();
			tmp.userid = source.readString();
			tmp.value = source.readString();
			tmp.talentlevel = source.readString();
			tmp.richeslevel = source.readString();
			tmp.time = source.readString();
			tmp.productid = source.readString();
			tmp.count = source.readString();
			tmp.totalvalue = source.readString();
			return tmp;
		}
		@Override
		public SendLuckyGoogsRs[] newArray(int size) {
			return new SendLuckyGoogsRs[size];
		}
	};
}
