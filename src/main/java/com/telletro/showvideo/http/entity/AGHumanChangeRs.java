/*
 * Reply wrapper with result, msg and an AGHumanChangeRsEntity in key; only result and msg make up
 * the Parcel form, written and read in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 工会成员转让返回 **/

public class AGHumanChangeRs implements Parcelable {

	/** 请求是否成功("200":成功，其它:失败)* */
	public String result;
	public String msg;
	/**
	 * Not parceled, so CREATOR leaves it null.
	 */
	public AGHumanChangeRsEntity key;

	public static final Creator<AGHumanChangeRs> CREATOR = new Creator<AGHumanChangeRs>() {
		@Override
		public AGHumanChangeRs createFromParcel(Parcel source) {
			AGHumanChangeRs c = new AGHumanChangeRs();
			c.result = source.readString();
			c.msg = source.readString();
			return c;
		}

		@Override
		public AGHumanChangeRs[] newArray(int size) {
			return new AGHumanChangeRs[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
	}
}
