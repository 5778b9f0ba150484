/*
 * Tab title record made of an int id and two strings, copied through a Parcel in the order _id,
 * tabname, ptype.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftStyleTitleEntity implements Parcelable {
	public int _id;
	public String tabname;
	public String ptype;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_id);
		dest.writeString(tabname);
		dest.writeString(ptype);
	}

	public static final Parcelable.Creator<GiftStyleTitleEntity> CREATOR = new Creator<GiftStyleTitleEntity>() {

		@Override
		public GiftStyleTitleEntity createFromParcel(Parcel in) {
			GiftStyleTitleEntity l = new GiftStyleTitleEntity();
			// readInt must come first to match writeInt in writeToParcel; otherwise every later
			// value is taken from the wrong slot.
			l._id = in.readInt();
			l.tabname = in.readString();
			l.ptype = in.readString();
			return l;
		}

		@Override
		public GiftStyleTitleEntity[] newArray(int size) {
			return new GiftStyleTitleEntity[size];
		}
	};
}
