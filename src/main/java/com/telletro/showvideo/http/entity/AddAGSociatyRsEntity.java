/*
 * Carries the five string flags and dialog texts of the join reply. The protected constructor
 * reads type, otype, isshow, d_title and d_content in the same order writeToParcel writes them,
 * and CREATOR delegates to that constructor. Changing either order alone shifts every later field
 * into the wrong slot.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddAGSociatyRsEntity implements Parcelable {
	/**
	 * type ：类型（1=有可以加入的行会，2=有可以加入的军团）
otype ：加入状态（1=有新通知，0=无新通知）
isshow ：是否显示气球标志（1=显示，0=不显示）
d_title : 修改行会头像弹出框提示标题
d_content ：修改行会头像弹出框提示内容
	 */
 public String type,otype,isshow,d_title,d_content;
 
 protected AddAGSociatyRsEntity(Parcel in) {
     type = in.readString();
     otype = in.readString();
     isshow = in.readString();
     d_title = in.readString();
     d_content = in.readString();
 }

 @Override
 public void writeToParcel(Parcel dest, int flags) {
     dest.writeString(type);
     dest.writeString(otype);
     dest.writeString(isshow);
     dest.writeString(d_title);
     dest.writeString(d_content);
 }

 @Override
 public int describeContents() {
     return 0;
 }

 /**
  * newArray only allocates, and its elements start as null.
  */
 public static final Creator<AddAGSociatyRsEntity> CREATOR = new Creator<AddAGSociatyRsEntity>() {
     @Override
     public AddAGSociatyRsEntity createFromParcel(Parcel in) {
         return new AddAGSociatyRsEntity(in);
     }

     @Override
     public AddAGSociatyRsEntity[] newArray(int size) {
         return new AddAGSociatyRsEntity[size];
     }
 };
}
