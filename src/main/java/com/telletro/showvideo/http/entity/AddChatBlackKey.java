/*
 * Wraps the single isattention flag of the chat-block reply and passes it through a Parcel as one
 * string.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddChatBlackKey implements Parcelable {
	/**
	 * isattention ：是否可以私聊（0=否，1=是）
	 */
	public String isattention;


	/**
	 * This is the only declared constructor and it reads from a Parcel, so Java supplies no no-arg
	 * constructor for this class.
	 */
	protected AddChatBlackKey(Parcel in) {
		isattention=in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isattention);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<AddChatBlackKey> CREATOR = new Creator<AddChatBlackKey>() {
		@Override
		public AddChatBlackKey createFromParcel(Parcel in) {
			return new AddChatBlackKey(in);
		}

		@Override
		public AddChatBlackKey[] newArray(int size) {
			return new AddChatBlackKey[size];
		}
	};
}
