/*
 * Reply to a post request, made of a result code, a message and a PDynamicEntity payload. The
 * Parcel methods write and read result and then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PDynamicRs extends BaseEntity implements Parcelable {

	public String result;
	public String msg;
	public PDynamicEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Written result first, then msg; the creator reads them in that same order.
		parcel.writeString(this.result);
		parcel.writeString(this.msg);

	}
	public static final Parcelable.Creator<PDynamicRs> CREATOR = new Parcelable.Creator<PDynamicRs>() {
		@Override
		public PDynamicRs createFromParcel(Parcel parcel) {
			PDynamicRs deleteEntity = new PDynamicRs();
			deleteEntity.result = parcel.readString();
			deleteEntity.msg = parcel.readString();
			return deleteEntity;
		}

		public PDynamicRs[] newArray(int i) {
			return new PDynamicRs[i];
		}
	};

}
