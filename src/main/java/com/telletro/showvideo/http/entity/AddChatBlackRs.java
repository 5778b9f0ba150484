/*
 * Reply to the chat-block call with result, msg and type strings and an AddChatBlackKey.
 * Parcelling writes and reads only the three strings, in the same order, so a rebuilt copy has a
 * null key.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddChatBlackRs  implements Parcelable  {
	/**
	 * result : 1
	 * msg : 信息
	 * type : 1
	 * key : 参数
	 */
	public String result,msg,type;
	public AddChatBlackKey key;


	protected AddChatBlackRs(Parcel in) {
		result = in.readString();
		msg = in.readString();
		type = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * CREATOR delegates to the protected Parcel constructor.
	 */
	public static final Creator<AddChatBlackRs> CREATOR = new Creator<AddChatBlackRs>() {
		@Override
		public AddChatBlackRs createFromParcel(Parcel in) {
			return new AddChatBlackRs(in);
		}

		@Override
		public AddChatBlackRs[] newArray(int size) {
			return new AddChatBlackRs[size];
		}
	};
}
