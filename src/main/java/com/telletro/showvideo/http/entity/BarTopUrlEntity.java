/*
 * Holds url, surl and type strings and copies them through a Parcel in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BarTopUrlEntity implements Parcelable {

	public String url;
	public String surl;
	public String type;

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.url);
		dest.writeString(this.surl);
		dest.writeString(this.type);
		
	}
	
	public static final Parcelable.Creator<BarTopUrlEntity> CREATOR = new Parcelable.Creator<BarTopUrlEntity>() {
        @Override
		public BarTopUrlEntity createFromParcel(Parcel in) {
        	// Reads mirror writeToParcel's order, url, surl, type.
        	BarTopUrlEntity pic= new BarTopUrlEntity();
        	pic.url = in.readString();
        	pic.surl = in.readString();
        	pic.type = in.readString();
            return pic;
        }
        @Override
		public BarTopUrlEntity[] newArray(int size) {
            return new BarTopUrlEntity[size];
        }
    };
}
