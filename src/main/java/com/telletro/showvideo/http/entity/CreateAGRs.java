/*
 * Response with result, msg and a nested CreateAGRsEntity. Its parcel form writes result and then
 * msg, and the creator reads them in the same order into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateAGRs implements Parcelable {
	public String result;
	public String msg;
	public CreateAGRsEntity key;


	public static final Parcelable.Creator<CreateAGRs> CREATOR = new Parcelable.Creator<CreateAGRs>() {
		public CreateAGRs createFromParcel(Parcel in) {
			CreateAGRs item = new CreateAGRs();
			item.result = in.readString();
			item.msg = in.readString();
			return item;
		}

		public CreateAGRs[] newArray(int size) {
			return new CreateAGRs[size];
		}
	};

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(result);
		out.writeString(msg);
	}

	public int describeContents() {
		return 0;
	}
}
