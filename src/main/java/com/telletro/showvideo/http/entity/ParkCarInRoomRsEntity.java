/*
 * Holds four strings: type, status, presult and des. The Parcel methods move type, status and
 * presult, in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkCarInRoomRsEntity implements Parcelable {

	public String type;
	public String status;
	public String presult;
	public String des;

	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes type, status and presult; the creator reads the same three in the same order, so the
	 * two lists must change together.
	 */
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeString(this.type);
		parcel.writeString(this.status);
		parcel.writeString(this.presult);
	}

	public static final Parcelable.Creator<ParkCarInRoomRsEntity> CREATOR = new Parcelable.Creator<ParkCarInRoomRsEntity>() {
		@Override
		public ParkCarInRoomRsEntity createFromParcel(Parcel parcel) {
			ParkCarInRoomRsEntity entity = new ParkCarInRoomRsEntity();

			entity.type = parcel.readString();
			entity.status = parcel.readString();
			entity.presult = parcel.readString();
			return entity;
		}

		public ParkCarInRoomRsEntity[] newArray(int i) {
			return new ParkCarInRoomRsEntity[i];
		}
	};

}
