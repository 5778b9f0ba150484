/*
 * Holds the guardian list reply: a result code, a message and GetRoomGuardianListRsEntity rows,
 * with Android Parcel support.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetRoomGuardianListRs implements Parcelable {
	
	/**
	 * 1代表请求正确返回数据
	 */
	public String result;
	/**
	 * 如果result返回为2的时候，这里显示对应的错误提示信息
	 */
	public String msg;
	
	/**
	 * Each row's type field marks it as either a guardian badge or entry and exit effect data.
	 */
	public ArrayList<GetRoomGuardianListRsEntity> list;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads result and then msg in this same order, so the two must change
		// together.
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<GetRoomGuardianListRs> CREATOR = new Creator<GetRoomGuardianListRs>() {
		@Override
		public GetRoomGuardianListRs createFromParcel(Parcel source) {
			GetRoomGuardianListRs entity = new GetRoomGuardianListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetRoomGuardianListRs[] newArray(int size) {
			return new GetRoomGuardianListRs[size];
		}
	};

}
