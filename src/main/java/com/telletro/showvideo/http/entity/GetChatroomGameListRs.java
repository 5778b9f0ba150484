/*
 * Holds the game room list reply: result, message, an explanatory des string and a list of
 * ChatroomRsEntity rooms. The three strings are written and then the list, and createFromParcel
 * reads them back in that same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * ===============
 * === 获取房间游戏房列表响应包 ===
 * ===============
 * 
 */
public class GetChatroomGameListRs implements Parcelable {
	public String result;// •否 1000 成功
	public String msg;// 否 必有
	public String des;// 否 游戏中：没有满足条件用户；游戏间：全是会员
	/**
	 * No initialiser, so list may be null.
	 */
	public ArrayList<ChatroomRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(des);
		// writeList tags each element with its class, so readArrayList needs ChatroomRsEntity's
		// class loader to rebuild them.
		dest.writeList(list);
	}

	public static final Parcelable.Creator<GetChatroomGameListRs> CREATOR = new Parcelable.Creator<GetChatroomGameListRs>() {
		@Override
		public GetChatroomGameListRs createFromParcel(Parcel source) {
			// Reads the three strings before the list, in write order.
			GetChatroomGameListRs key = new GetChatroomGameListRs();
			key.result = source.readString();
			key.msg = source.readString();
			key.des = source.readString();
			key.list = source.readArrayList(ChatroomRsEntity.class.getClassLoader());
			return key;
		}

		@Override
		public GetChatroomGameListRs[] newArray(int size) {
			return new GetChatroomGameListRs[size];
		}
	};
}
