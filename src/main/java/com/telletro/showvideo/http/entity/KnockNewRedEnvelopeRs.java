/*
 * Parcelable reply holder. result and msg pass through a Parcel in that order, and key holds a
 * nested KnockNewRedEnvelopeEntity.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KnockNewRedEnvelopeRs implements Parcelable {

	public String result;
	public String msg;
	public KnockNewRedEnvelopeEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<KnockNewRedEnvelopeRs> CREATOR = new Creator<KnockNewRedEnvelopeRs>() {

		@Override
		public KnockNewRedEnvelopeRs[] newArray(int size) {
			return new KnockNewRedEnvelopeRs[size];
		}

		// Reads result before msg to match writeToParcel, so swapping either side would swap the
		// two values.
		@Override
		public KnockNewRedEnvelopeRs createFromParcel(Parcel source) {
			KnockNewRedEnvelopeRs sSetRs = new KnockNewRedEnvelopeRs();
			sSetRs.result = source.readString();
			sSetRs.msg = source.readString();
			return sSetRs;
		}
	};
}
