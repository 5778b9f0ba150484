/*
 * Holds effecturl, w and h strings and copies them through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnimkeyNewTrailEntity implements Parcelable{

	public String effecturl;
	public String w;
	public String h;
	
    @Override
	public int describeContents() {
		return 0;
	}
    @Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order effecturl, w, h must match the reads in createFromParcel, or w and h swap places.
		dest.writeString(this.effecturl);
		dest.writeString(this.w);
		dest.writeString(this.h);
	}
    
    
    public static final Parcelable.Creator<AnimkeyNewTrailEntity> CREATOR = new Parcelable.Creator<AnimkeyNewTrailEntity>() {
        @Override
		public AnimkeyNewTrailEntity createFromParcel(Parcel source) {
        	// A null string written for any field is read back as null.
        	AnimkeyNewTrailEntity trail= new AnimkeyNewTrailEntity();
        	trail.effecturl = source.readString();
        	trail.w = source.readString();
        	trail.h = source.readString();
            return trail;
        }
        @Override
		public AnimkeyNewTrailEntity[] newArray(int size) {
            return new AnimkeyNewTrailEntity[size];
        }
    };
}
