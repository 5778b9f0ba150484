/*
 * Parcelable payload with three string fields, written to a Parcel and read back in the order
 * getcoin, myGold, sign.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KnockNewRedEnvelopeEntity implements Parcelable {

	public  String getcoin;//获取金币数值
	
	public String myGold;//当前剩余金币数
	
	public String sign;//标识符，判断是要抢红包还是翻牌

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getcoin);
		dest.writeString(myGold);
		dest.writeString(sign);
	}
	public static final Creator<KnockNewRedEnvelopeEntity> CREATOR = new Creator<KnockNewRedEnvelopeEntity>() {
		@Override
		public KnockNewRedEnvelopeEntity[] newArray(int size) {
			return new  KnockNewRedEnvelopeEntity[size];
		}
		// Builds a new instance and fills it in the same order writeToParcel used.
		// describeContents returns 0 because no file descriptors are carried.
		@Override
		public KnockNewRedEnvelopeEntity createFromParcel(Parcel source) {
			KnockNewRedEnvelopeEntity sSetRs = new KnockNewRedEnvelopeEntity();
			sSetRs.getcoin = source.readString();
			sSetRs.myGold = source.readString();
			sSetRs.sign = source.readString();
			return sSetRs;
		}
	};
	
}
