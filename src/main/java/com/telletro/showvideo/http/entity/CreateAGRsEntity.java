/*
 * Parcelable record of nine string fields. A Parcel holds values by position, not by name.
 * writeToParcel and the creator must therefore list the fields in the same order, or values
 * silently land in the wrong fields.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateAGRsEntity implements Parcelable {
	public String groupid;
	public String aglevel;
	public String agname;
	public String agshortname;
	public String agvalue;
	public String mypositon;
	public String mypositonname;
	public String isreceive;
	public String agtype;

	public static final Parcelable.Creator<CreateAGRsEntity> CREATOR = new Parcelable.Creator<CreateAGRsEntity>() {
		public CreateAGRsEntity createFromParcel(Parcel in) {
			CreateAGRsEntity item = new CreateAGRsEntity();
			item.groupid = in.readString();
			item.aglevel = in.readString();
			item.agname = in.readString();
			item.agshortname = in.readString();
			item.agvalue = in.readString();
			item.mypositon = in.readString();
			item.mypositonname = in.readString();
			item.isreceive = in.readString();
			item.agtype = in.readString();

			return item;
		}

		public CreateAGRsEntity[] newArray(int size) {
			return new CreateAGRsEntity[size];
		}
	};

	/**
	 * The order here is groupid, aglevel, agname, agshortname, agvalue, mypositon, mypositonname,
	 * isreceive, agtype, matching createFromParcel line for line.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(groupid);
		out.writeString(aglevel);
		out.writeString(agname);
		out.writeString(agshortname);
		out.writeString(agvalue);
		out.writeString(mypositon);
		out.writeString(mypositonname);
		out.writeString(isreceive);
		out.writeString(agtype);
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}
}
