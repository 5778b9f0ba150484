/*
 * Parcelable holder for one string flag. writeToParcel and the creator move it as a single string,
 * so any added field must be written and read at the same position in both.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CloseRoomSoundEntity implements Parcelable {
	public String isclosesound;

	public static final Parcelable.Creator<CloseRoomSoundEntity> CREATOR = new Parcelable.Creator<CloseRoomSoundEntity>() {
		public CloseRoomSoundEntity createFromParcel(Parcel in) {
			CloseRoomSoundEntity soundEntity = new CloseRoomSoundEntity();
			soundEntity.isclosesound = in.readString();
			return soundEntity;
		}

		public CloseRoomSoundEntity[] newArray(int size) {
			return new CloseRoomSoundEntity[size];
		}
	};

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(isclosesound);
	}

	public int describeContents() {
		return 0;
	}
}
