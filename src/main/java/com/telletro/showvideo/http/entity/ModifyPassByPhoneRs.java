/*
 * Response of a phone-based password change, with result and msg strings. writeToParcel writes
 * result then msg, and CREATOR reads them in that order into a new instance, so a null on either
 * side comes back as null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通过手机号码修改密码返回
 * 
 */
public class ModifyPassByPhoneRs implements Parcelable {

	public String result;// 结果 1成功 -1失败
	public String msg; // 返回信息


	public static final Creator<ModifyPassByPhoneRs> CREATOR = new Creator<ModifyPassByPhoneRs>() {
		
		@Override
		public ModifyPassByPhoneRs createFromParcel(Parcel source) {
			ModifyPassByPhoneRs entity=new ModifyPassByPhoneRs();
			entity.result=source.readString();
			entity.msg=source.readString();
			return entity;
		}
		
		@Override
		public ModifyPassByPhoneRs[] newArray(int size) {
			return new ModifyPassByPhoneRs[size];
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
