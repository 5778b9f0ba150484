/*
 * Response for the hall activity list, holding result, msg and a list of
 * GetHallActivityListEntity; writeToParcel and createFromParcel carry result and then msg, in that
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetHallActivityListRs implements Parcelable {

	public String result;
	public String msg;
	public ArrayList<GetHallActivityListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	// 解包跟封包的顺序要一致
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Swapping these two writes without swapping the reads would put the message text into
		// result on the receiving side.
		dest.writeString(result);
		dest.writeString(msg);
		
	}

	public static final Creator<GetHallActivityListRs> CREATOR = new Creator<GetHallActivityListRs>() {
		@Override
		public GetHallActivityListRs[] newArray(int size) {
			return new GetHallActivityListRs[size];
		}

		@Override
		public GetHallActivityListRs createFromParcel(Parcel source) {
			GetHallActivityListRs entity = new GetHallActivityListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}
	};
}
