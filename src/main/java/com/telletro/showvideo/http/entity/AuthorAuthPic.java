/*
 * Holds one picture entry, purl, tname and type, and copies it through a Parcel in that order;
 * AnchorAuthInfoRsKey keeps these in its piclist.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorAuthPic  implements Parcelable{
	public String purl;
	public String tname;
	public String type;
	
    @Override
	public int describeContents() {
		return 0;
	}
    @Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.purl);
		dest.writeString(this.tname);
		dest.writeString(this.type);
		
	}
    public static final Parcelable.Creator<AuthorAuthPic> CREATOR = new Parcelable.Creator<AuthorAuthPic>() {
        @Override
		public AuthorAuthPic createFromParcel(Parcel in) {
        	// Reads mirror writeToParcel's order, purl, tname, type.
        	AuthorAuthPic pic= new AuthorAuthPic();
        	pic.purl = in.readString();
        	pic.tname = in.readString();
        	pic.type = in.readString();
            return pic;
        }
        @Override
		public AuthorAuthPic[] newArray(int size) {
            return new AuthorAuthPic[size];
        }
    };
}
