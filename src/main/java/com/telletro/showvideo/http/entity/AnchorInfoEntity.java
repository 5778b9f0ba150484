/*
 * Holds nine string fields describing an anchor, a_userid through a_roomtype plus ntime, and moves
 * them through a Parcel one by one. writeToParcel and CREATOR share a fixed order, so a field
 * added or moved in one must be matched in the other.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorInfoEntity implements Parcelable{

	public String a_userid;
	public String a_roomVedioLink;
	public String a_username;
	public String a_talentlevel;
	public String a_richlever;
	public String a_headiconurl;
	public String a_role;
	public String a_roomtype;
	public String ntime;
	
    @Override
	public int describeContents() {
		// Zero means no file descriptors are written.
		return 0;
	}

    @Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is a_userid, a_roomVedioLink, a_username, a_talentlevel, a_richlever,
		// a_headiconurl, a_role, a_roomtype, ntime; reordering here alone swaps values between
		// fields on read.
		dest.writeString(this.a_userid);
		dest.writeString(this.a_roomVedioLink);
		dest.writeString(this.a_username);
		dest.writeString(this.a_talentlevel);
		dest.writeString(this.a_richlever);
		dest.writeString(this.a_headiconurl);
		dest.writeString(this.a_role);
		dest.writeString(this.a_roomtype);
		dest.writeString(this.ntime);
	}
    
    
    public static final Parcelable.Creator<AnchorInfoEntity> CREATOR = new Parcelable.Creator<AnchorInfoEntity>() {
        @Override
		public AnchorInfoEntity createFromParcel(Parcel source) {
        	
        	// Every field is filled from the parcel; a null string written comes back as null.
        	AnchorInfoEntity info= new AnchorInfoEntity();
            info.a_userid = source.readString();
            info.a_roomVedioLink = source.readString();
            info.a_username = source.readString();
            info.a_talentlevel = source.readString();
            info.a_richlever = source.readString();
            info.a_headiconurl = source.readString();
            info.a_role = source.readString();
            info.a_roomtype = source.readString();
            info.ntime  = source.readString();
            return info;
       }
        @Override
		public AnchorInfoEntity[] newArray(int size) {
            return new AnchorInfoEntity[size];
        }
    };
}
