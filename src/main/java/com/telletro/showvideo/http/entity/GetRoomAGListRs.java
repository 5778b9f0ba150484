/*
 * Holds the reply to a room list request: a result code, a message, GetRoomAGListEntity rows and a
 * UserInfoRsEntity, and lets the object pass through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetRoomAGListRs implements Parcelable {
	
	/**
	 * 1代表请求正确返回数据
	 */
	public String result;
	/**
	 * 如果result返回为0的时候，这里显示对应的错误提示信息
	 */
	public String msg;
	
	public ArrayList<GetRoomAGListEntity> list;
	public UserInfoRsEntity key;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// result is written before msg, and createFromParcel reads them back in that same order,
		// so any change here must be made on both sides.
		dest.writeString(result);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<GetRoomAGListRs> CREATOR = new Creator<GetRoomAGListRs>() {
		@Override
		public GetRoomAGListRs createFromParcel(Parcel source) {
			GetRoomAGListRs entity = new GetRoomAGListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			return entity;
		}

		@Override
		public GetRoomAGListRs[] newArray(int size) {
			return new GetRoomAGListRs[size];
		}
	};

	
	
	
}
