/*
 * Describes one group as twelve strings, covering its id, level, count, icon, names, type,
 * description and related level fields, and carries them across a Parcel. CREATOR appears before
 * writeToParcel in the class, but it reads groupid through sociatylevel in the same order that
 * writeToParcel writes them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAGListByTypeRsEntity implements Parcelable {

	public String groupid;
	public String aglevel;
	public String agcount;
	public String agheadiconurl;
	public String agname;
	public String agshortname;	
	public String agtype;	
	public String agdes;	
	public String leveltype;
	public String sociatyshortname;
	public String sociatyvaluelevel;	
	public String sociatylevel;	
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GetAGListByTypeRsEntity> CREATOR = new Creator<GetAGListByTypeRsEntity>() {
		@Override
		public GetAGListByTypeRsEntity createFromParcel(Parcel source) {

			// Each readString takes the next string in write order; adding a field means inserting
			// it at the same index here and in writeToParcel.
			GetAGListByTypeRsEntity entity = new GetAGListByTypeRsEntity();

			entity.groupid=source.readString();
			entity.aglevel=source.readString();
			entity.agcount=source.readString();
			entity.agheadiconurl=source.readString();
			entity.agname=source.readString();
			entity.agshortname=source.readString();
			entity.agtype=source.readString();
			entity.agdes=source.readString();
			entity.leveltype=source.readString();
			entity.sociatyshortname=source.readString();
			entity.sociatyvaluelevel=source.readString();
			entity.sociatylevel=source.readString();
			return entity;
		}

		@Override
		public GetAGListByTypeRsEntity[] newArray(int size) {
			return new GetAGListByTypeRsEntity[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Twelve writes, matching the twelve reads in createFromParcel one for one.
		dest.writeString(groupid);
		dest.writeString(aglevel);
		dest.writeString(agcount);
		dest.writeString(agheadiconurl);
		dest.writeString(agname);
		dest.writeString(agshortname);
		dest.writeString(agtype);
		dest.writeString(agdes);
		dest.writeString(leveltype);
		dest.writeString(sociatyshortname);
		dest.writeString(sociatyvaluelevel);
		dest.writeString(sociatylevel);
	}
}
