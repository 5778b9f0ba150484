/*
 * Parcelable holder of four chat-message strings (type, content, issend, iscancel), used as the
 * key of ChatmessageRs.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatmessageKey implements Parcelable{

	public String type;
    public String content;
    public String issend;
    public String iscancel;//是否可取消聊天

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The four strings go into the parcel in declaration order, and createFromParcel reads
		// them back in that order. A new field must be added to both methods at the same position,
		// or every later value lands in the wrong field.
		dest.writeString(type);
		dest.writeString(content);
		dest.writeString(issend);
		dest.writeString(iscancel);
	}
	
	public static final Parcelable.Creator<ChatmessageKey> CREATOR = new Creator<ChatmessageKey>() {
		@Override
		public ChatmessageKey[] newArray(int size) {
			return new ChatmessageKey[size];
		}

		@Override
		public ChatmessageKey createFromParcel(Parcel in) {
			ChatmessageKey d = new ChatmessageKey();
			d.type = in.readString();
			d.content = in.readString();
			d.issend = in.readString();
			d.iscancel = in.readString();
			return d;
		}
	};

}
