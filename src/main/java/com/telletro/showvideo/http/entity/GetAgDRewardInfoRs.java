/*
 * Holds a reply with result, msg and a GetAgDRewardInfoRsEntity key. CREATOR, declared before
 * writeToParcel, reads result then msg, matching the write order, and key is null after
 * createFromParcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAgDRewardInfoRs implements Parcelable {
	public String result;
	public String msg;
	public GetAgDRewardInfoRsEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GetAgDRewardInfoRs> CREATOR = new Creator<GetAgDRewardInfoRs>() {
		@Override
		public GetAgDRewardInfoRs createFromParcel(Parcel source) {

			GetAgDRewardInfoRs rs = new GetAgDRewardInfoRs();

			rs.result = source.readString();
			rs.msg = source.readString();
			return rs;
		}

		@Override
		public GetAgDRewardInfoRs[] newArray(int size) {
			return new GetAgDRewardInfoRs[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(result);
		dest.writeString(msg);
	}
}
