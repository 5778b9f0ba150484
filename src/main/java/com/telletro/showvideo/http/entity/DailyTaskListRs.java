/*
 * Response carrying a DailyTaskKey and a list of DailyTaskListEntity rows on top of the shared
 * fields of BaseRespone. It declares Parcelable, and describeContents returns 0.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DailyTaskListRs extends BaseRespone implements Parcelable {
	public DailyTaskKey key;
	public ArrayList<DailyTaskListEntity> list;

	public static final Creator<DailyTaskListRs> CREATOR = new Creator<DailyTaskListRs>() {
		@Override
		public DailyTaskListRs createFromParcel(Parcel in) {
			DailyTaskListRs listRs = new DailyTaskListRs();

			return listRs;
		}

		@Override
		public DailyTaskListRs[] newArray(int size) {
			return new DailyTaskListRs[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {

	}
}
