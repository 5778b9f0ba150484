/*
 * Copies a gift animation record through a Parcel. The field order in writeToParcel and
 * createFromParcel must match exactly, so a copy keeps every field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gift animation record. Its parcel layout is one int followed by five strings.
 */
public class GiftAnimEntity implements Parcelable {
	/**
	 * Parceled with writeInt, so an unset value travels as 0.
	 */
	public int _id;
	public String gid;
	public String frameurl;
	public String gtime;
	public String gcoordinate;
	public String gversion;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_id);
		dest.writeString(gid);
		dest.writeString(frameurl);
		dest.writeString(gtime);
		dest.writeString(gcoordinate);
		dest.writeString(gversion);
	}

	public static final Parcelable.Creator<GiftAnimEntity> CREATOR = new Creator<GiftAnimEntity>() {

		@Override
		public GiftAnimEntity createFromParcel(Parcel source) {
			// Reads in write order. Moving _id after the strings in only one of the two methods
			// would make readInt consume string data and shift every later field.
			GiftAnimEntity l = new GiftAnimEntity();
			l._id = source.readInt();
			l.gid = source.readString();
			l.frameurl = source.readString();
			l.gtime = source.readString();
			l.gcoordinate = source.readString();
			l.gversion = source.readString();
			return l;
		}

		@Override
		public GiftAnimEntity[] newArray(int size) {
			return new GiftAnimEntity[size];
		}

	};

}
