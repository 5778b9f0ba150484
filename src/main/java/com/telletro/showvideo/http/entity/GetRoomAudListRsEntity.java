/*
 * Holds one audience entry, which carries only a nickname, written to and read from an Android
 * Parcel as a single string.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoomAudListRsEntity implements Parcelable {
	/**
	 * 昵称
	 */
	public String nickname;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads this one string back, so a new field must be added at the same
		// position on both sides.
		dest.writeString(nickname);
	}
	
	public static final Parcelable.Creator<GetRoomAudListRsEntity> CREATOR = new Creator<GetRoomAudListRsEntity>() {
		@Override
		public GetRoomAudListRsEntity createFromParcel(Parcel source) {
			GetRoomAudListRsEntity entity = new GetRoomAudListRsEntity();
			entity.nickname = source.readString();
			return entity;
		}

		@Override
		public GetRoomAudListRsEntity[] newArray(int size) {
			return new GetRoomAudListRsEntity[size];
		}
	};

}
