/*
 * Parcelable reply holder. result and msg are written and read back in that order, and key holds a
 * nested KnockRedEnvelopeEntity.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KnockRedEnvelopeRs implements Parcelable {

	public String result;
	
	public String msg;

	public KnockRedEnvelopeEntity key;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	public static final Creator<KnockRedEnvelopeRs> CREATOR = new Creator<KnockRedEnvelopeRs>() {
		
		@Override
		public KnockRedEnvelopeRs[] newArray(int size) {
			return new KnockRedEnvelopeRs[size];
		}

		// Builds a new instance and reads the two strings in the order they were written. That
		// order is the only link between writer and reader.
		@Override
		public KnockRedEnvelopeRs createFromParcel(Parcel source) {
			KnockRedEnvelopeRs sSetRs = new KnockRedEnvelopeRs();
			sSetRs.result = source.readString();
			sSetRs.msg = source.readString();
			return sSetRs;
		}
	};
}
