/*
 * Comment reply result that can cross Android parcels; result and msg are written and read back in
 * that order, while key stays only on the in-memory object.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 评论动态 */
public class PublicCommentRs implements Parcelable{
	public String result;

	public String msg;

	public PublicCommentEntity key;

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
	public static final Creator<PublicCommentRs> CREATOR = new Creator< PublicCommentRs>() {

		@Override
		public PublicCommentRs[] newArray(int size) {
			return new PublicCommentRs[size];
		}

		@Override
		public PublicCommentRs createFromParcel(Parcel source) {
			// Built with the no-argument constructor, so key is null on the rebuilt object.
			PublicCommentRs publicCommentRs = new PublicCommentRs();
			publicCommentRs.result = source.readString();
			publicCommentRs.msg = source.readString();
			return publicCommentRs;
		}
	};


}
