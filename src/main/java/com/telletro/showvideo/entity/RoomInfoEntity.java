/*
 * Room record of fourteen public String fields that implements Parcelable, so it can be written to
 * and rebuilt from an Android Parcel. writeToParcel writes the fields in one fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. A field added, removed or moved in
 * one method must change in the other at the same position, or later values shift into the wrong
 * fields.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInfoEntity implements Parcelable {
	public String roomid;//房间id
	public String roomimage,roomisonline,videourl,userid,username,count,address,city,starlevel,singdes,roomdes, headurl,rmurl;
	
	//必须要实现Parcelable.Creator
	public static final Parcelable.Creator<RoomInfoEntity> CREATOR = new Creator<RoomInfoEntity>() {
		@Override
		public RoomInfoEntity createFromParcel(Parcel parcel) {
			// Built through the implicit no-argument constructor, then filled field by field in
			// the same order writeToParcel uses.
			RoomInfoEntity minfo = new RoomInfoEntity();
			minfo.roomid= parcel.readString();
			minfo.roomimage = parcel.readString();
			minfo.roomisonline = parcel.readString();
			minfo.videourl = parcel.readString();
			minfo.userid = parcel.readString();
			minfo.username = parcel.readString();
			minfo.count = parcel.readString();
			minfo.address = parcel.readString();
			minfo.city = parcel.readString();
			minfo.starlevel = parcel.readString();
			minfo.singdes = parcel.readString();
			minfo.roomdes = parcel.readString();
			minfo.headurl = parcel.readString();
			minfo.rmurl = parcel.readString();
			return minfo;
		}
		@Override
		public RoomInfoEntity[] newArray(int size) {
			// Returns an array of the given size with every slot null.
			return new RoomInfoEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero because the object holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomid);
		dest.writeString(roomimage);
		dest.writeString(roomisonline);
		dest.writeString(videourl);
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(count);
		dest.writeString(address);
		dest.writeString(city);
		dest.writeString(starlevel);
		dest.writeString(singdes);
		dest.writeString(roomdes);
		dest.writeString(headurl);
		dest.writeString(rmurl);
	}
}
