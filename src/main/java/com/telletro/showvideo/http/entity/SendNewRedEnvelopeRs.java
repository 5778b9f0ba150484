/*
 * Holds the result and message of a red envelope request together with a GameCoinChangeEntity
 * payload. Only result and msg pass through the Parcel, so key is null on an instance rebuilt by
 * CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SendNewRedEnvelopeRs implements Parcelable {

	public String result;

	public String msg;

    public GameCoinChangeEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<SendNewRedEnvelopeRs> CREATOR = new Parcelable.Creator<SendNewRedEnvelopeRs>() {
		@Override
		public SendNewRedEnvelopeRs createFromParcel(Parcel source) {
			// The read order matches writeToParcel: result, then msg.
			SendNewRedEnvelopeRs tmp = new SendNewRedEnvelopeRs();
			tmp.result = source.readString();
			tmp.msg = source.readString();
			return tmp;
		}
		@Override
		public SendNewRedEnvelopeRs[] newArray(int size) {
			return new SendNewRedEnvelopeRs[size];
		}
	};
}
