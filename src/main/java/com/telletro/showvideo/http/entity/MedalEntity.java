/*
 * Medal record that can be passed as a Parcelable: writeToParcel stores the int _id followed by
 * four strings, and CREATOR reads them back in the same order into a fresh instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 	   来自富豪财富榜和才华榜key勋章
 * 
 */
public class MedalEntity implements Parcelable {

	public int _id; //数据库中自动递增的ID
	public String medalid; //勋章ID
	public String medalurl; //勋章地址
	public String medaldes; //勋章描述
	public String medalname; //勋章名称
	
	
	public static final Creator<MedalEntity> CREATOR = new Creator<MedalEntity>() {

		@Override
		public MedalEntity createFromParcel(Parcel source) {
			MedalEntity entity=new MedalEntity();
			// _id is read with readInt to match writeInt; an unset _id travels as 0, and any
			// reordering here must be copied in writeToParcel.
			entity._id=source.readInt();
			entity.medalid=source.readString();
			entity.medalurl=source.readString();
			entity.medaldes=source.readString();
			entity.medalname=source.readString();
			return entity;
		}

		@Override
		public MedalEntity[] newArray(int size) {
			return new MedalEntity[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_id);
		dest.writeString(medalid);
		dest.writeString(medalurl);
		dest.writeString(medaldes);
		dest.writeString(medalname);
		
	}

}
