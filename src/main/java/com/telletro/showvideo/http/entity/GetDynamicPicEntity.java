/*
 * Holds one picture entry of a dynamic as three strings and parcels them in the order spurl,
 * bpurl, size, which createFromParcel reads back into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDynamicPicEntity implements Parcelable {

	public String spurl;
	public String bpurl;
	public String size;

	@Override
	public int describeContents() {
		return 0;
	}

	// 解包跟封包的顺序要一致
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Swapping the first two writes without swapping the reads would put bpurl's value into
		// spurl on the receiving side.
		dest.writeString(spurl);
		dest.writeString(bpurl);
		dest.writeString(size);

	}

	public static final Creator<GetDynamicPicEntity> CREATOR = new Creator<GetDynamicPicEntity>() {
		@Override
		public GetDynamicPicEntity[] newArray(int size) {
			return new GetDynamicPicEntity[size];
		}

		@Override
		public GetDynamicPicEntity createFromParcel(Parcel source) {
			GetDynamicPicEntity entity = new GetDynamicPicEntity();
			entity.spurl = source.readString();
			entity.bpurl = source.readString();
			entity.size = source.readString();
			return entity;
		}
	};
}
