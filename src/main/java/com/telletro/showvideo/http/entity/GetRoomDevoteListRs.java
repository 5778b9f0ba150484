/*
 * Holds the room contribution ranking reply: a result code, a message, the requested type and
 * separate today, week and month lists, with Android Parcel support.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetRoomDevoteListRs implements Parcelable {

	/**
	 * 1代表正确2为异常
	 */
	public String result;
	/**
	 * 如果result返回为2的时候，这里显示对应的错误提示信息
	 */
	public String msg;
	
	public String type;
	
	/**
	 * Each list holds GetRoomDevoteListRsEntity rows for one time window.
	 */
	public ArrayList<GetRoomDevoteListRsEntity> todaylist;
	public ArrayList<GetRoomDevoteListRsEntity> weeklist;
	public ArrayList<GetRoomDevoteListRsEntity> monthlist;
	
	public GetRoomDevoteListRs(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is result, msg, type, and createFromParcel reads the same three strings in the
		// same order.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
	}
	
	public static final Parcelable.Creator<GetRoomDevoteListRs> CREATOR = new Creator<GetRoomDevoteListRs>() {
		@Override
		public GetRoomDevoteListRs createFromParcel(Parcel source) {
			GetRoomDevoteListRs entity = new GetRoomDevoteListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.type = source.readString();
			return entity;
		}

		@Override
		public GetRoomDevoteListRs[] newArray(int size) {
			return new GetRoomDevoteListRs[size];
		}
	};
}
