/*
 * Holds the single res string returned for a head image change, with accessors and a Parcelable
 * form.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SetHeadImgRs implements Parcelable {

	private String res;

	public SetHeadImgRs() {
	}

	/**
	 * Takes only the first element. An empty array throws ArrayIndexOutOfBoundsException, and a
	 * null array throws NullPointerException.
	 */
	public SetHeadImgRs(String[] in) {
		this.res = in[0];
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(res);
	}

	public static final Creator<SetHeadImgRs> CREATOR = new Creator<SetHeadImgRs>() {

		@Override
		public SetHeadImgRs createFromParcel(Parcel source) {
			SetHeadImgRs dizhi = new SetHeadImgRs();
			dizhi.res = source.readString();
			return dizhi;
		}

		@Override
		public SetHeadImgRs[] newArray(int size) {
			return new SetHeadImgRs[size];
		}
	};

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}

	/**
	 * Falls back to Object's class-and-hash form, so res does not appear in the text.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
