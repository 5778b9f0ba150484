/*
 * Holds the reply to the newer car purchase request: result code, message, popup type, two popup
 * texts, and a nested GetBuyCarRs. writeToParcel writes the five strings in a fixed order, and
 * createFromParcel reads them back in that same order into a fresh instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ===============
 * === 购买座驾响应包 ===
 * ===============
 *
 */
public class GetBuyCarV7Rs implements Parcelable {
	public String result;// •否	1000成功
	public String msg;
	
	public String type;//否	参考枚举类型 是否显示弹窗：0 不显示，2,1 自己弹窗
	public String des;//否	弹窗内容（当前type =1时）提示享贈开启；双方接收（当前type =2时）显示双方头像
	public String dialog_des;// 	否	必有

	public GetBuyCarRs key;
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is result, msg, type, des, dialog_des; createFromParcel depends on exactly this
		// sequence.
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
		dest.writeString(des);
		dest.writeString(dialog_des);
	}

	public static final Parcelable.Creator<GetBuyCarV7Rs> CREATOR = new Parcelable.Creator<GetBuyCarV7Rs>() {
		@Override
		public GetBuyCarV7Rs createFromParcel(Parcel source) {
			// Uses the implicit constructor, then reads the strings in write order.
			GetBuyCarV7Rs rs = new GetBuyCarV7Rs();
			rs.result = source.readString();
			rs.msg = source.readString();
			rs.type = source.readString();
			rs.des = source.readString();
			rs.dialog_des = source.readString();
			return rs;
		}

		@Override
		public GetBuyCarV7Rs[] newArray(int size) {
			return new GetBuyCarV7Rs[size];
		}
	};
}
