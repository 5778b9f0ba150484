/*
 * Parcelable holder for a reply. result, msg, type, des and dialog_des are written to a Parcel as
 * five strings and read back in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinIDGoodsRs  implements Parcelable{

	public String result;
	
	public String msg;
	
	public String type;
	
	public String des;
	
	public String dialog_des;

	public JoinIDGoodsRsEntity key;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(type);
		dest.writeString(des);
		dest.writeString(dialog_des);
	}
	public static final Creator<JoinIDGoodsRs> CREATOR = new Creator<JoinIDGoodsRs>() {

		@Override
		public JoinIDGoodsRs[] newArray(int size) {
			return new JoinIDGoodsRs[size];
		}

		// Reads the five strings in the order writeToParcel wrote them. Reordering either side
		// would put every value into the wrong field.
		@Override
		public JoinIDGoodsRs createFromParcel(Parcel source) {
			JoinIDGoodsRs sSetRs = new JoinIDGoodsRs();
			sSetRs.result = source.readString();
			sSetRs.msg = source.readString();
			sSetRs.type = source.readString();
			sSetRs.des = source.readString();
			sSetRs.dialog_des = source.readString();
			return sSetRs;
		}
	};
}
