/*
 * Parcelable holder for the single type string in a like reply.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态的点赞回应数据体
 */
public class DynamicPraiseEntity implements Parcelable {
	public String type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// type is the only value written, and createFromParcel reads back just that one string.
		dest.writeString(type);
	}

	/**
	 * Android uses this public static CREATOR to rebuild the object.
	 */
	public static final Parcelable.Creator<DynamicPraiseEntity> CREATOR = new Parcelable.Creator<DynamicPraiseEntity>() {
		@Override
		public DynamicPraiseEntity createFromParcel(Parcel source) {
			DynamicPraiseEntity mEntity = new DynamicPraiseEntity();
			mEntity.type = source.readString();
			return mEntity;
		}

		@Override
		public DynamicPraiseEntity[] newArray(int size) {
			return new DynamicPraiseEntity[size];
		}
	};

}
