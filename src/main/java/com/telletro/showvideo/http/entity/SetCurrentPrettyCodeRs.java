/*
 * Reply to the default pretty number call, with a result flag, a message and a
 * SetCurrentPrettyCodeRsEntity holding the mark now in use, plus a Parcelable form.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置默认贵族靓号
 */
public class SetCurrentPrettyCodeRs implements Parcelable {
	
	public String result;//	成功:1       失败 0 直接显示服务端传来的错误提示即可
	public String msg;
	public SetCurrentPrettyCodeRsEntity key;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel rebuilds the object from these two strings, reading them in the same
		// order they are written here.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<SetCurrentPrettyCodeRs> CREATOR = new Creator<SetCurrentPrettyCodeRs>() {

		@Override
		public SetCurrentPrettyCodeRs createFromParcel(Parcel source) {
			SetCurrentPrettyCodeRs starinfo = new SetCurrentPrettyCodeRs();
			starinfo.result = source.readString();
			starinfo.msg = source.readString();;
			return starinfo;
		}

		@Override
		public SetCurrentPrettyCodeRs[] newArray(int size) {
			return new SetCurrentPrettyCodeRs[size];
		}
	};

	
}
