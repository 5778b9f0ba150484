/*
 * Reply to the password change, holding result, msg and key strings, and parcelable between
 * components.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SetPassRs implements Parcelable{
	public String result;
	public String msg;
	public String key;
														
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three strings are written as result, msg, key, and createFromParcel reads them back
		// in exactly this order; changing the order on one side only would mix up the fields.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(key);
	}

	public static final Creator<SetPassRs> CREATOR = new Creator<SetPassRs>() {

		@Override
		public SetPassRs createFromParcel(Parcel source) {
			SetPassRs starinfo = new SetPassRs();
			starinfo.result = source.readString();
			starinfo.msg = source.readString();;
			starinfo.key = source.readString();;
			return starinfo;
		}

		@Override
		public SetPassRs[] newArray(int size) {
			return new SetPassRs[size];
		}
	};
}
