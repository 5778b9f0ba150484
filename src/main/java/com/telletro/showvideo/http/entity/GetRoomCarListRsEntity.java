/*
 * Holds one car entry (owner id, image, car id, ownership flag and expiry text), which is
 * flattened into an Android Parcel as five strings and rebuilt in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoomCarListRsEntity implements Parcelable {

	/**
	 * 用户id
	 */
	public String userid;
	
	/**
	 * 座驾图片
	 */
	public String carimage;
	
	/**
	 * 座驾id
	 */
	public String carid;

	/**
	 * 0为未拥有座驾，1为拥有座驾
	 */
	public String isown;
	/**
	 * 我的座驾的过期时间
	 */
	public String content;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order userid, carimage, carid, isown, content is also the read order in
		// createFromParcel, so both must change together.
		dest.writeString(userid);
		dest.writeString(carimage);
		dest.writeString(carid);
		dest.writeString(isown);
		dest.writeString(content);
	}
	
	public static final Parcelable.Creator<GetRoomCarListRsEntity> CREATOR = new Creator<GetRoomCarListRsEntity>() {
		@Override
		public GetRoomCarListRsEntity createFromParcel(Parcel source) {
			GetRoomCarListRsEntity entity = new GetRoomCarListRsEntity();
			entity.userid = source.readString();
			entity.carimage = source.readString();
			entity.carid = source.readString();
			entity.isown = source.readString();
			entity.content = source.readString();
			return entity;
		}

		@Override
		public GetRoomCarListRsEntity[] newArray(int size) {
			return new GetRoomCarListRsEntity[size];
		}
	};
}
