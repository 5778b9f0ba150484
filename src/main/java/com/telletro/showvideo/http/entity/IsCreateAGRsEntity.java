/*
 * Holds the iscreate flag and a content text, and passes both through a Parcel. They are written
 * and read in the same order: iscreate, then content.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IsCreateAGRsEntity implements Parcelable{ 
	
	public String iscreate;//有无表白活动  0没有，1 有
	public String content;//1(或0)自定义提示文本
	public int describeContents() {
		return 0;
	}

	/**
	 * Swapping these writes without changing the reads would put the text into iscreate and the
	 * flag into content.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(iscreate);
		dest.writeString(content);
	}
	
    public static final Parcelable.Creator<IsCreateAGRsEntity> CREATOR = new Parcelable.Creator<IsCreateAGRsEntity>() {
		
		@Override
		public IsCreateAGRsEntity[] newArray(int size) {
			return new IsCreateAGRsEntity[size];
		}
		
		
		@Override
		public IsCreateAGRsEntity createFromParcel(Parcel source) {
			IsCreateAGRsEntity bean = new IsCreateAGRsEntity();
            bean.iscreate=source.readString();
            bean.content=source.readString();
			return bean;
		} 

	};
 
}
