/*
 * Parcelable wrapper for a single string, getcoin, which writeToParcel writes and CREATOR reads
 * back into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KnockRedEnvelopeEntity implements Parcelable {

	public  String getcoin;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getcoin);
	}
	public static final Creator<KnockRedEnvelopeEntity> CREATOR = new Creator<KnockRedEnvelopeEntity>() {
		@Override
		public KnockRedEnvelopeEntity[] newArray(int size) {
			return new  KnockRedEnvelopeEntity[size];
		}
		// Only one field is parceled, so any field added later must also be written and read here,
		// or it is lost when the object crosses a Parcel.
		@Override
		public KnockRedEnvelopeEntity createFromParcel(Parcel source) {
			KnockRedEnvelopeEntity sSetRs = new KnockRedEnvelopeEntity();
			sSetRs.getcoin = source.readString();
			return sSetRs;
		}
	};
	
}
