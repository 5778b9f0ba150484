/*
 * Holds a generic server reply made of a result flag, a message, a list of UserInfoRsEntity and a
 * ResultKeyEntity, and lets it pass between Android components as a Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ServerResponseRs extends BaseRequest implements Parcelable{

	/*
	   result:成功(1),失败(0)
	   msg:提示信息
	 */
	/** 成功(1),失败(0) */
	public String result;
	/** 提示信息 */
	public String msg;
	public ArrayList<UserInfoRsEntity> list;
	public ResultKeyEntity key;





	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes result and then msg, and createFromParcel reads the same two strings in this
		// order, so a new field has to be added to both sides in the same position.
		dest.writeString(result);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<ServerResponseRs> CREATOR = new Creator<ServerResponseRs>() {

		@Override
		public ServerResponseRs createFromParcel(Parcel source) {
			ServerResponseRs dizhi = new ServerResponseRs();
			dizhi.result = source.readString();
			dizhi.msg = source.readString();
			return dizhi;
		}

		@Override
		public ServerResponseRs[] newArray(int size) {
			return new ServerResponseRs[size];
		}
	};



}
