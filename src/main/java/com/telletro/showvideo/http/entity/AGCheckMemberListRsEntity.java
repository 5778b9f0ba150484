/*
 * One member row as nine strings that can cross a Parcel; writeToParcel writes userid through
 * ischeck in field order and CREATOR reads the same nine back in that order, so the two lists must
 * change together.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AGCheckMemberListRsEntity implements Parcelable{
	public String userid;
	public String username;
	public String talentlevel;
	public String richlever;
	public String headiconurl;
	public String role;
	public String positonname;
	public String des;
	public String ischeck;

	public static final Parcelable.Creator<AGCheckMemberListRsEntity>  CREATOR=new Parcelable.Creator<AGCheckMemberListRsEntity>() {
		
		@Override
		public AGCheckMemberListRsEntity[] newArray(int size) {
			return new AGCheckMemberListRsEntity[size];
		}
		
		@Override
		public AGCheckMemberListRsEntity createFromParcel(Parcel source) {
			// Built with the default constructor, then filled in parcel order: userid, username,
			// talentlevel, richlever, headiconurl, role, positonname, des, ischeck.
			AGCheckMemberListRsEntity c=new AGCheckMemberListRsEntity();
			c.userid=source.readString();
			c.username=source.readString();
			c.talentlevel=source.readString();
			c.richlever=source.readString();
			c.headiconurl=source.readString();
			c.role=source.readString();
			c.positonname=source.readString();
			c.des=source.readString();
			c.ischeck=source.readString();
		return c;
		}
	};
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here defines the Parcel layout; a field added to only one side shifts every
		// later value on the reading side.
		dest.writeString(this.userid);
		dest.writeString(this.username);
		dest.writeString(this.talentlevel);
		dest.writeString(this.richlever);
		dest.writeString(this.headiconurl);
		dest.writeString(this.role);
		dest.writeString(this.positonname);
		dest.writeString(this.des);
		dest.writeString(this.ischeck);
	}
}
