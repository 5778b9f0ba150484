/*
 * Reply to the set-current-car call, holding the result flag and the server message, and
 * parcelable so it can be handed between components.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置当前购买的车辆编号
 */
public class SetCurrentBuyCarRs implements Parcelable {
	public String result;//	成功:1       失败 0 直接显示服务端传来的错误提示即可
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in createFromParcel: result first, then msg.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Creator<SetCurrentBuyCarRs> CREATOR = new Creator<SetCurrentBuyCarRs>() {

		@Override
		public SetCurrentBuyCarRs createFromParcel(Parcel source) {
			SetCurrentBuyCarRs starinfo = new SetCurrentBuyCarRs();
			starinfo.result = source.readString();
			starinfo.msg = source.readString();;
			return starinfo;
		}

		@Override
		public SetCurrentBuyCarRs[] newArray(int size) {
			return new SetCurrentBuyCarRs[size];
		}
	};

}
