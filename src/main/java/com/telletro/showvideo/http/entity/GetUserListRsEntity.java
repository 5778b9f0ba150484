/*
 * Carries four strings of a user-list response and copies them through a Parcel, writing and
 * reading them in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserListRsEntity implements Parcelable {
	public String isshow;
	public String dialog_title;
	public String dialog_content;
	public String sociatydes;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match createFromParcel: isshow, dialog_title, dialog_content,
		// sociatydes. Swapping two writes would swap those values in every copy.
		dest.writeString(isshow);
		dest.writeString(dialog_title);
		dest.writeString(dialog_content);
		dest.writeString(sociatydes);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<GetUserListRsEntity> CREATOR = new Creator<GetUserListRsEntity>() {

		@Override
		public GetUserListRsEntity createFromParcel(Parcel source) {
			GetUserListRsEntity p = new GetUserListRsEntity();
			p.isshow = source.readString();
			p.dialog_title = source.readString();
			p.dialog_content = source.readString();
			p.sociatydes = source.readString();
			return p;
		}

		@Override
		public GetUserListRsEntity[] newArray(int size) {
			return new GetUserListRsEntity[size];
		}
	};
}
