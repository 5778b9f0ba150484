/*
 * Response holding result and msg. The parcel form writes them in that order, and the creator
 * reads them back the same way into a fresh instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CroombyImRs implements Parcelable {
	public String result;
	public String msg;

	public static final Parcelable.Creator<CroombyImRs> CREATOR = new Parcelable.Creator<CroombyImRs>() {
		public CroombyImRs createFromParcel(Parcel in) {
			CroombyImRs cru = new CroombyImRs();
			cru.result = in.readString();
			cru.msg = in.readString();
			return cru;
		}

		public CroombyImRs[] newArray(int size) {
			return new CroombyImRs[size];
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
