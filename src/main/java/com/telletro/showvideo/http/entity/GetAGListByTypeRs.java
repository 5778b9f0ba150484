/*
 * Holds a group-list reply: result, msg, the group type and a list of GetAGListByTypeRsEntity
 * rows. The Parcel carries result, msg and type in that order and reads them back the same way;
 * list stays unset after createFromParcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetAGListByTypeRs implements Parcelable {

	public String result;
	public ArrayList<GetAGListByTypeRsEntity> list;

	public String msg;
	/*
	 * 公会类型
	 */
	public String type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
	}

	public static final Creator<GetAGListByTypeRs> CREATOR = new Creator<GetAGListByTypeRs>() {
		@Override
		public GetAGListByTypeRs createFromParcel(Parcel source) {

			GetAGListByTypeRs rs = new GetAGListByTypeRs();

			rs.result = source.readString();
			rs.msg = source.readString();
			rs.type = source.readString();
			return rs;
		}

		@Override
		public GetAGListByTypeRs[] newArray(int size) {
			return new GetAGListByTypeRs[size];
		}
	};
}
