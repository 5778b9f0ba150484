/*
 * One row entry with two strings, position and positionname, which can be passed through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AGUnfullRowListRsEntity implements Parcelable {
	/**
	 * position : 有人位置的行
	 * positionname ：有人位置的行数
	 */
	public String position,positionname;
	public static final Parcelable.Creator<AGUnfullRowListRsEntity> CREATOR = new Creator<AGUnfullRowListRsEntity>() {  
	     @Override  
	     public AGUnfullRowListRsEntity[] newArray(int size) {  
	         return new AGUnfullRowListRsEntity[size];  
	     }  

	     @Override  
	     public AGUnfullRowListRsEntity createFromParcel(Parcel source) {  
	     	// Reads position and then positionname, the order writeToParcel writes them. Reversing
	     	// either side alone swaps the two values in the rebuilt copy.
	     	AGUnfullRowListRsEntity data = new AGUnfullRowListRsEntity();  
	     	data.position = source.readString();  
	     	data.positionname = source.readString();  
	         return data;   
	     }  
	 };

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(position);  
     	dest.writeString(positionname); 
		
	}  
}
