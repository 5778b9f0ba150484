/*
 * Parcelable triple of url, w and h strings that forms each element of
 * ChatroomRsEntity.remarklist.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatroomRsKeyEntity implements Parcelable {
	public String url;
	public String w;
	public String h;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order url, w, h must match the reads in createFromParcel; readTypedList in
		// ChatroomRsEntity calls this CREATOR once per element.
		dest.writeString(url);
		dest.writeString(w);
		dest.writeString(h);
	}
	
	public static final Parcelable.Creator<ChatroomRsKeyEntity> CREATOR = new Creator<ChatroomRsKeyEntity>() {
		@Override
		public ChatroomRsKeyEntity[] newArray(int size) {
			return new ChatroomRsKeyEntity[size];
		}

		@Override
		public ChatroomRsKeyEntity createFromParcel(Parcel in) {
			ChatroomRsKeyEntity d = new ChatroomRsKeyEntity();
			d.url = in.readString();
			d.w = in.readString();
			d.h = in.readString();
			return d;
		}
	};

}
