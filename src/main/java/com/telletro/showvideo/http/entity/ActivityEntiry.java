/*
 * Holds an activity image address and link and passes them through a Parcel. The only declared
 * constructor is the protected Parcel one, so code outside the package and its subclasses gets
 * instances through CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityEntiry implements Parcelable{
	/**
	 * activityimage  活动图片地址
	 * activityurl	活动链接
	 */
	public String activityimage,activityurl;

	protected ActivityEntiry(Parcel in) {
		activityimage = in.readString();
		activityurl = in.readString();
	}

	public static final Creator<ActivityEntiry> CREATOR = new Creator<ActivityEntiry>() {
		@Override
		public ActivityEntiry createFromParcel(Parcel in) {
			return new ActivityEntiry(in);
		}

		@Override
		public ActivityEntiry[] newArray(int size) {
			return new ActivityEntiry[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(activityimage);
		dest.writeString(activityurl);
	}
}
