/*
 * Holds one hall activity entry as activity_url, activity_img and activity_title, and parcels the
 * three strings so createFromParcel can rebuild it field by field. GetHallActivityListRs keeps
 * these in its list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetHallActivityListEntity implements Parcelable {
	
	public String activity_url;
	public String activity_img;
	public String activity_title;

		@Override
		public int describeContents() {
			return 0;
		}

		// 解包跟封包的顺序要一致
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The reader assigns the first, second and third strings to activity_url, activity_img
			// and activity_title, so this order is fixed.
			dest.writeString(activity_url);
			dest.writeString(activity_img);
			dest.writeString(activity_title);
			
		}

		public static final Creator<GetHallActivityListEntity> CREATOR = new Creator<GetHallActivityListEntity>() {
			@Override
			public GetHallActivityListEntity[] newArray(int size) {
				return new GetHallActivityListEntity[size];
			}

			@Override
			public GetHallActivityListEntity createFromParcel(Parcel source) {
				GetHallActivityListEntity entity = new GetHallActivityListEntity();
				entity.activity_url = source.readString();
				entity.activity_img = source.readString();
				entity.activity_title = source.readString();
				
				return entity;
			}
		};
	}
