package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * path is not written to the Parcel, so it is null after unparcelling.
 */
public class UploadImgRs implements Parcelable {

	public String result;
	public String msg;
	public String path;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<UploadImgRs> CREATOR = new Creator<UploadImgRs>() {
		@Override
		public UploadImgRs createFromParcel(Parcel source) {
			UploadImgRs rs = new UploadImgRs();
			// Reads mirror the two writes: result, then msg.
			rs.result = source.readString();
			rs.msg = source.readString();
			return rs;
		}

		@Override
		public UploadImgRs[] newArray(int size) {
			return new UploadImgRs[size];
		}
	};

}
