/*
 * Holds the result, the message and a GameCoinChangeEntity payload of a red envelope reply, and is
 * Parcelable. Parceling writes and reads result and then msg only, so key is null after a round
 * trip.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SendRedEnvelopeRs   implements Parcelable {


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
	
	public static final Parcelable.Creator<SendRedEnvelopeRs> CREATOR = new Parcelable.Creator<SendRedEnvelopeRs>() {
		@Override
		public SendRedEnvelopeRs createFromParcel(Parcel source) {
			SendRedEnvelopeRs tmp = new SendRedEnvelopeRs();
			tmp.result = source.readString();
			tmp.msg = source.readString();
			return tmp;
		}
		@Override
		public SendRedEnvelopeRs[] newArray(int size) {
			return new SendRedEnvelopeRs[size];
		}
	};

}
