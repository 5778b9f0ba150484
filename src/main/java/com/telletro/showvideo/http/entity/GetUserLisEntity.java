/*
 * Holds one user row with its room fields and copies it between Android components through a
 * Parcel. writeToParcel writes 39 strings and then position, and CREATOR reads them back in the
 * same order into a fresh object. richkey is not part of that layout, so a copy comes back with it
 * null. Every field is public and set directly, and none of the contents are checked.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserLisEntity implements Parcelable {
	public String userid;
	public String username;
	public String title;
	public String content;
	public String des;
	public String talentlevel;
	public String richlever;
	public String headiconurl;
	public String role;
	public String aglevel;
	public String agshortname;
	public String agtype;
	public String rankmark;
	public String medalmark;
	public String prettycode;
	// 房间
	public String roomid;
	public String roomVedioLink;
	public String roomisonline;
	public String roomname;
	public String roomricheslevel;
	public String roomtalentlevel;
	public String roomheadiconurl;
	public String roomrole;
	public String shinelevel;
	public String agvaluelevel;
	public String roomimage;
	public String roomtype;
	public String leveltype;
	public String sociatyid;
	public String sociatyshortname;
	public String sociatyvaluelevel;
	public String sociatylevel;
	public String checktype;
	public String isshow;
	public String dialog_title;
	public String dialog_content;
	public String agid;
	public String ismember;
	public String sign;
	public RichKeyEntity richkey;

	/**
	 * The only int in the parcel, written after all the strings; it is 0 when never set.
	 */
	public int position;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel layout, and createFromParcel reads the same 39 strings in
		// the same order. A field added or moved here must be added or moved there at the same
		// position, or every later value shifts by one slot. For example, if the des write were
		// dropped, the reader would put talentlevel's value into des and would later read position
		// from the wrong place. Null strings are allowed and read back as null.
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(des);
		dest.writeString(talentlevel);
		dest.writeString(richlever);
		dest.writeString(headiconurl);
		dest.writeString(role);
		dest.writeString(aglevel);
		dest.writeString(agshortname);
		dest.writeString(agtype);
		dest.writeString(rankmark);
		dest.writeString(medalmark);
		dest.writeString(prettycode);
		dest.writeString(roomid);
		dest.writeString(roomVedioLink);
		dest.writeString(roomisonline);
		dest.writeString(roomname);
		dest.writeString(roomricheslevel);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomrole);
		dest.writeString(shinelevel);
		dest.writeString(agvaluelevel);
		dest.writeString(roomimage);
		dest.writeString(roomtype);
		dest.writeString(leveltype);
		dest.writeString(sociatyid);
		dest.writeString(sociatyshortname);
		dest.writeString(sociatyvaluelevel);
		dest.writeString(sociatylevel);
		dest.writeString(checktype);
		dest.writeString(isshow);
		dest.writeString(dialog_title);
		dest.writeString(dialog_content);
		dest.writeString(agid);
		dest.writeString(ismember);
		dest.writeString(sign);
		// position goes last as an int, matching the readInt that ends createFromParcel.
		dest.writeInt(position);

	}

	@Override
	public int describeContents() {
		// 0 means none of the written values is a file descriptor.
		return 0;
	}

	public static final Parcelable.Creator<GetUserLisEntity> CREATOR = new Creator<GetUserLisEntity>() {

		@Override
		public GetUserLisEntity createFromParcel(Parcel source) {
			// Starts from the no-argument constructor, so richkey stays null and only the parceled
			// fields are filled.
			GetUserLisEntity p = new GetUserLisEntity();
			p.userid = source.readString();
			p.username = source.readString();
			p.title = source.readString();
			p.content = source.readString();
			p.des = source.readString();
			p.talentlevel = source.readString();
			p.richlever = source.readString();
			p.headiconurl = source.readString();
			p.role = source.readString();
			p.aglevel = source.readString();
			p.agshortname = source.readString();
			p.agtype = source.readString();
			p.rankmark = source.readString();
			p.medalmark = source.readString();
			p.prettycode = source.readString();
			p.roomid = source.readString();
			p.roomVedioLink = source.readString();
			p.roomisonline = source.readString();
			p.roomname = source.readString();
			p.roomricheslevel = source.readString();
			p.roomtalentlevel = source.readString();
			p.roomheadiconurl = source.readString();
			p.roomrole = source.readString();
			p.shinelevel = source.readString();
			p.agvaluelevel = source.readString();
			p.roomimage = source.readString();
			p.roomtype = source.readString();
			p.leveltype = source.readString();
			p.sociatyid = source.readString();
			p.sociatyshortname = source.readString();
			p.sociatyvaluelevel = source.readString();
			p.sociatylevel = source.readString();
			p.checktype = source.readString();
			p.isshow = source.readString();
			p.dialog_title = source.readString();
			p.dialog_content = source.readString();
			p.agid = source.readString();
			p.ismember = source.readString();
			p.sign = source.readString();

			// Read after all 39 strings, matching its place at the end of writeToParcel.
			p.position = source.readInt();
			return p;
		}

		@Override
		public GetUserLisEntity[] newArray(int size) {
			// Returns a sized array of nulls that Parcel fills when it reads arrays of this type.
			return new GetUserLisEntity[size];
		}
	};
}
