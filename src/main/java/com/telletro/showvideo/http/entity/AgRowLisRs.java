/*
 * Row-list reply holding result, msg and a list of AgRowListEntity. Only result and msg pass
 * through a Parcel, written and read in that order, so a copy rebuilt by CREATOR has a null list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AgRowLisRs implements Parcelable {
	/**
	 * result : 1
	 * msg : 信息
	 * list :行会行列表
	 */
	public String result, msg;
	public ArrayList<AgRowListEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<AgRowLisRs> CREATOR = new Creator<AgRowLisRs>() {
		@Override
		public AgRowLisRs createFromParcel(Parcel source) {
			AgRowLisRs data = new AgRowLisRs();
			data.result = source.readString();
			data.msg = source.readString();
			return data;
		}

		@Override
		public AgRowLisRs[] newArray(int size) {
			return new AgRowLisRs[size];
		}
	};
}
