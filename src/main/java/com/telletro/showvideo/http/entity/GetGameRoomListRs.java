/*
 * Response for the game-room list, holding result, msg, des and a list of ChatroomRsEntity; its
 * Parcelable methods carry result, msg and des by position in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetGameRoomListRs implements Parcelable {

	public String result;
	public String msg;
	public String des;
	public ArrayList<ChatroomRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	// 解包跟封包的顺序要一致
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads three strings back in this order, so the first one written lands
		// in result.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(des);
	}

	public static final Creator<GetGameRoomListRs> CREATOR = new Creator<GetGameRoomListRs>() {
		@Override
		public GetGameRoomListRs[] newArray(int size) {
			return new GetGameRoomListRs[size];
		}

		@Override
		public GetGameRoomListRs createFromParcel(Parcel source) {
			GetGameRoomListRs entity = new GetGameRoomListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			entity.des = source.readString();
			return entity;
		}
	};
}
