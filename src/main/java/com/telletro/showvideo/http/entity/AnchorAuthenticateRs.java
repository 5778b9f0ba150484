/*
 * Holds the result, msg and type strings of a reply to an authentication application and carries
 * them through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorAuthenticateRs implements Parcelable {
	public String result;
	public String msg;
	public String type;
   
    @Override
	public int describeContents() {
		return 0;
	}
    @Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as result, msg, type; createFromParcel reads the same order, so both must change
		// together.
		dest.writeString(this.result);
		dest.writeString(this.msg);
		dest.writeString(this.type);
	}
    public static final Parcelable.Creator<AnchorAuthenticateRs> CREATOR = new Parcelable.Creator<AnchorAuthenticateRs>() {
        @Override
		public AnchorAuthenticateRs createFromParcel(Parcel source) {
            AnchorAuthenticateRs info= new AnchorAuthenticateRs();
            info.result = source.readString();
            info.msg = source.readString();
            info.type = source.readString();
            return info;
        }
        @Override
		public AnchorAuthenticateRs[] newArray(int size) {
            return new AnchorAuthenticateRs[size];
        }
    };
}
