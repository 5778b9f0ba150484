/*
 * Parcelable reply to a chat message, holding result, msg and a nested ChatmessageKey.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatmessageRs extends BaseEntity implements Parcelable {

	public String result;
	public String msg;
	public ChatmessageKey key;

	/**
	 * Protected, so only this package and subclasses can construct it; the nested CREATOR can
	 * still call it.
	 */
	protected ChatmessageRs() {}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		// writeParcelable stores the class name of key before its contents, so that the reading
		// side can find the right creator.
		dest.writeParcelable(key, flags);
	}
	
	public static final Parcelable.Creator<ChatmessageRs> CREATOR = new Creator<ChatmessageRs>() {
		@Override
		public ChatmessageRs[] newArray(int size) {
			return new ChatmessageRs[size];
		}

		@Override
		public ChatmessageRs createFromParcel(Parcel in) {
			ChatmessageRs d = new ChatmessageRs();
			d.result = in.readString();
			d.msg = in.readString();
			// readParcelable needs ChatmessageKey's class loader to resolve the stored class name;
			// a null key reads back as null.
			d.key = in.readParcelable(ChatmessageKey.class.getClassLoader());
			return d;
		}
	};

}
