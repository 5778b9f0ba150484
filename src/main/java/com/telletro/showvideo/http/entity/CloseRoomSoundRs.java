/*
 * Response to the sound toggle, holding result, msg and a nested entity. The parcel form writes
 * result and then msg, and the creator reads them back in that same order into a fresh instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CloseRoomSoundRs extends BaseEntity implements Parcelable {
	public String result;
	public String msg;

	public CloseRoomSoundEntity key;

	public static final Parcelable.Creator<CloseRoomSoundRs> CREATOR = new Parcelable.Creator<CloseRoomSoundRs>() {
		public CloseRoomSoundRs createFromParcel(Parcel in) {
			CloseRoomSoundRs crs = new CloseRoomSoundRs();
			crs.result = in.readString();
			crs.msg = in.readString();
			return crs;
		}

		public CloseRoomSoundRs[] newArray(int size) {
			return new CloseRoomSoundRs[size];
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
