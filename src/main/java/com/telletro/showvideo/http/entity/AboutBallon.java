/*
 * Describes a prompt balloon: type and newsign strings plus integer x and y positions. Both Parcel
 * methods handle the two strings first and then the two ints. The read side must keep this exact
 * order, since reading an int where a string was written misreads the rest of the data.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AboutBallon implements Parcelable {
	/**
	 *  type : 气球类型(1=默认类型（系统关于），2=版本更新)
	 *	newsign : 气球提示
	 *	x : 气球位置x
	 *	y : 气球位置y
	 */
	public String type,newsign;
	/**
	 * Coordinates that are never set default to 0.
	 */
	public int x,y;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);  
     	dest.writeString(newsign);  
     	dest.writeInt(x);
     	dest.writeInt(y);
	}
	
	public static final Parcelable.Creator<AboutBallon> CREATOR = new Creator<AboutBallon>() {  
        @Override  
        public AboutBallon[] newArray(int size) {  
            return new AboutBallon[size];  
        }  
  
        @Override  
        public AboutBallon createFromParcel(Parcel source) {  
            AboutBallon data = new AboutBallon();  
            data.type = source.readString();  
            data.newsign = source.readString();  
            data.x = source.readInt();
            data.y = source.readInt();
            return data;   
        }  
    };  

}
