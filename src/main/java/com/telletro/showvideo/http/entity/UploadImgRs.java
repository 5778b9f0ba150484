package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * result, msg and path are written to the Parcel in that order.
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
		dest.writeString(path);
	}

	public static final Creator<UploadImgRs> CREATOR = new Creator<UploadImgRs>() {
		@Override
		public UploadImgRs createFromParcel(Parcel source) {
			UploadImgRs rs = new UploadImgRs();
			// Reads mirror the three writes: result, then msg, then path.
			rs.result = source.readString();
			rs.msg = source.readString();
			rs.path = source.readString();
			return rs;
		}

		@Override
		public UploadImgRs[] newArray(int size) {
			return new UploadImgRs[size];
		}
	};

}
