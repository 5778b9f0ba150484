/*
 * Reply listing the rows that have occupied positions: result, msg and a list of
 * AGUnfullRowListRsEntity. Only result and msg pass through a Parcel, in that order, so a copy
 * rebuilt by CREATOR keeps list null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AGUnfullRowListRs implements Parcelable {
	/**
	 * result : 1
msg : 信息有信息
list ：有位置行有人
	 */
public String result,msg;
public ArrayList<AGUnfullRowListRsEntity>list;
 public static final Parcelable.Creator<AGUnfullRowListRs> CREATOR = new Creator<AGUnfullRowListRs>() {  
     @Override  
     public AGUnfullRowListRs[] newArray(int size) {  
         return new AGUnfullRowListRs[size];  
     }  

     @Override  
     public AGUnfullRowListRs createFromParcel(Parcel source) {  
     	AGUnfullRowListRs data = new AGUnfullRowListRs();  
     	data.result = source.readString();  
     	data.msg = source.readString();  
         return data;   
     }  
 };  




 /**
  * Zero declares that the parcelled content holds no file descriptors.
  */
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
