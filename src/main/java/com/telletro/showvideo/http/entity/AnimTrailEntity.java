/*
 * Holds seven string values, type, w, wtype, time, alpha, x and y, and copies them through a
 * Parcel. All values stay strings here, so any numeric use means parsing them at the caller.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnimTrailEntity implements Parcelable{

	public String type;
	public String w;
	public String wtype;
	public String time;
	public String alpha;
	public String x;
	public String y;
	
    @Override
	public int describeContents() {
		return 0;
	}
    @Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in declaration order; createFromParcel reads the same seven values in the same
		// order.
		dest.writeString(this.type);
		dest.writeString(this.w);
		dest.writeString(this.wtype);
		dest.writeString(this.time);
		dest.writeString(this.alpha);
		dest.writeString(this.x);
		dest.writeString(this.y);
	}
    
    public static final Parcelable.Creator<AnimTrailEntity> CREATOR = new Parcelable.Creator<AnimTrailEntity>() {
        @Override
		public AnimTrailEntity createFromParcel(Parcel source) {
        	// A fresh object is filled field by field, so a missing read would leave that field
        	// null.
        	AnimTrailEntity trail= new AnimTrailEntity();
        	trail.type = source.readString();
        	trail.w = source.readString();
        	trail.wtype = source.readString();
        	trail.time= source.readString();
        	trail.alpha = source.readString();
        	trail.x = source.readString();
        	trail.y = source.readString();
            return trail;
        }
        @Override
		public AnimTrailEntity[] newArray(int size) {
            return new AnimTrailEntity[size];
        }
    };
    
    
}
