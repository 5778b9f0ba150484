/*
 * Response for dynamic details with result, msg, authkey, key and the clist rows. Only result, msg
 * and clist travel through the Parcel, so authkey and key are null on a copy.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetdydetailsRs implements Parcelable {

	public String result;
	public String msg;
	public GetDynamicAuthEntity authkey;
	public GetDynamicBaseEntity key;
	public ArrayList<GetDynamicCEntity> clist;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(clist);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<GetdydetailsRs> CREATOR = new Creator<GetdydetailsRs>() {

		@Override
		public GetdydetailsRs createFromParcel(Parcel source) {
			GetdydetailsRs p = new GetdydetailsRs();
			p.result = source.readString();
			p.msg = source.readString();
			// A fresh list is created before readTypedList fills it, so clist is never null on an
			// object built here.
			p.clist = new ArrayList<GetDynamicCEntity>();
			source.readTypedList(p.clist, GetDynamicCEntity.CREATOR);
			return p;
		}

		@Override
		public GetdydetailsRs[] newArray(int size) {
			return new GetdydetailsRs[size];
		}
	};
}
