/*
 * Key block of a planet info change response, parcelled as five strings. CREATOR delegates to the
 * Parcel constructor, which reads the strings in the order writeToParcel writes them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *        修改星球信息的key键
 * 
 */
public class ModifyAgInfoKey implements Parcelable {
	public String title; //星球名称
	public String type; //返回类型，0表示正常更新，否则弹窗处理
	public String sign; //星球图标
	public String des; //提示
	public String dialog_des; //弹窗提示
	
	/**
	 * This is the only constructor, so the class has no no-argument constructor and new instances
	 * made in Java code need a Parcel.
	 */
	protected ModifyAgInfoKey(Parcel in) {
		title  =in.readString();
		type=in.readString();
		sign=in.readString();
		des=in.readString();
		dialog_des=in.readString();
	}
	
	public static final Creator<ModifyAgInfoKey> CREATOR = new Creator<ModifyAgInfoKey>() {
		@Override
		public ModifyAgInfoKey createFromParcel(Parcel in) {
			return new ModifyAgInfoKey(in);
		}
		@Override
		public ModifyAgInfoKey[] newArray(int size) {
			return new ModifyAgInfoKey[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(type);
		dest.writeString(sign);
		dest.writeString(des);
		dest.writeString(dialog_des);
	}
}
