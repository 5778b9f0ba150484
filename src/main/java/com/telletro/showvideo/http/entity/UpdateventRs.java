/*
 * Parcelable response of result and msg; CREATOR makes an instance with the default constructor
 * and fills both fields.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateventRs  implements Parcelable {
	public String result;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<UpdateventRs> CREATOR = new Parcelable.Creator<UpdateventRs>() {
		@Override
		public UpdateventRs createFromParcel(Parcel source) {
			UpdateventRs rs=new UpdateventRs();
			// Reads follow writeToParcel's order, result then msg, because a Parcel carries no
			// field names.
			rs.result = source.readString();
			rs.msg = source.readString();
			return rs;
		}

		@Override
		public UpdateventRs[] newArray(int size) {
			return new UpdateventRs[size];
		}
	};
}
