package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One group of recommended pretty numbers: its title and its lists of numbers. Only the title
 * crosses a Parcel.
 */
public class PrettyCodeRecommendRsListEntity implements Parcelable {
	public String title;
	public ArrayList<PrettyCodeRecommendtListEntity> tlist;

	public PrettyCodeRecommendRsListEntity() {
	}

	protected PrettyCodeRecommendRsListEntity(Parcel in) {
		title = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PrettyCodeRecommendRsListEntity> CREATOR = new Creator<PrettyCodeRecommendRsListEntity>() {
		@Override
		public PrettyCodeRecommendRsListEntity createFromParcel(Parcel in) {
			return new PrettyCodeRecommendRsListEntity(in);
		}

		@Override
		public PrettyCodeRecommendRsListEntity[] newArray(int size) {
			return new PrettyCodeRecommendRsListEntity[size];
		}
	};
}
