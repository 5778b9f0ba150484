/*
 * Result of a planet info change, carrying result, msg and a ModifyAgInfoKey. The Parcelable form
 * writes result then msg as strings, and CREATOR reads them into a new instance in that same
 * order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 	   修改星球信息返回
 * 
 */
public class ModifyAgInfoRs implements Parcelable {
	public String result;
	public String msg;
	public ModifyAgInfoKey key;
	


    public static final Creator<ModifyAgInfoRs> CREATOR = new Creator<ModifyAgInfoRs>() {

		@Override
		public ModifyAgInfoRs createFromParcel(Parcel source) {
			ModifyAgInfoRs entity=new ModifyAgInfoRs();
			entity.result=source.readString();
			entity.msg=source.readString();
			
			return entity;
		}

		@Override
		public ModifyAgInfoRs[] newArray(int size) {
			return new ModifyAgInfoRs[size];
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
