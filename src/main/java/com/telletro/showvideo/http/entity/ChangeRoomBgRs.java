/*
 * Parcelable reply to the room-background change, holding result, msg and an int position.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeRoomBgRs extends BaseEntity implements Parcelable {

	public String result;
	public String msg;
	public int position;

	@Override
	public int describeContents() {
		return 0;
	}
	public static final Parcelable.Creator<ChangeRoomBgRs> CREATOR = new Creator<ChangeRoomBgRs>() {
		@Override
		public ChangeRoomBgRs[] newArray(int size) {
			return new ChangeRoomBgRs[size];
		}

		@Override
		public ChangeRoomBgRs createFromParcel(Parcel in) {
			ChangeRoomBgRs d = new ChangeRoomBgRs();
			d.result = in.readString();
			d.msg = in.readString();
			d.position = in.readInt();
			return d;
		}
	};
	/**
	 * Writes result, msg and then position with writeInt. createFromParcel reads two strings and
	 * then an int in the same order, so any change here must be mirrored there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeInt(position);
	}


}
