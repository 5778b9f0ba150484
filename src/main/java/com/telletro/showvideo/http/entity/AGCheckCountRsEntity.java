/*
 * Holds a reply with result, msg, acount and ccount as strings and lets it cross a Parcel;
 * writeToParcel and the protected Parcel constructor use the same four-field order, which CREATOR
 * relies on to rebuild it.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AGCheckCountRsEntity implements Parcelable{

	/**请求是否成功("200":成功，其它：失败)*/
	public String result;
	public String msg;//描述信息
	public String acount;//申请人数
	public String ccount;//可会诊人数

	
	/**
	 * Reads the strings back in the order writeToParcel writes them; swapping two lines here would
	 * swap their values in the copy.
	 */
	protected AGCheckCountRsEntity(Parcel in) {
		this.result=in.readString();
		this.msg=in.readString();
		this.acount=in.readString();
		this.ccount=in.readString();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.result);
		dest.writeString(this.msg);
		dest.writeString(this.acount);
		dest.writeString(this.ccount);
	}
	
	public static final Creator<AGCheckCountRsEntity> CREATOR = new Creator<AGCheckCountRsEntity>() {

		@Override
		public AGCheckCountRsEntity createFromParcel(Parcel in) {
			return new AGCheckCountRsEntity(in);
		}

		@Override
		public AGCheckCountRsEntity[] newArray(int size) {
			return new AGCheckCountRsEntity[size];
		}

	};
}
