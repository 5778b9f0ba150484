/*
 * Carries one found user, with the user's rank, icon and room strings, across a Parcel.
 * writeToParcel emits twenty-seven strings and createFromParcel reads the same twenty-seven back
 * into a new instance in the same sequence. Parcel reads are positional: each readString takes the
 * next string written, so the two sequences must stay identical, one read for each write. The
 * sequence is not the declaration order, so a new field has to go at the same index on both sides.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FindFriendInfoRsEntity implements Parcelable {
    public String userid;
    public String username;
    public String aglevel;
    public String agshortname;
    public String agtype;
    public String talentlevel;
    public String richlever;
    public String headiconurl;
    public String medalmark;
    public String prettycode;
    public String roomid;
    public String roomVedioLink;
    public String roomtype;
    public String roomisonline;
    public String roomname;
    public String roomricheslevel;
    public String roomheadiconurl;
    public String roomrole;
    public String roomtalentlevel;
    public String keyword;
    public String role;
    public String leveltype;
    public String agvaluelevel;
    public String shinelevel;
    public String roomimage;
    public String sociatyshortname;
    public String sociatyvaluelevel;
    public String sociatylevel;
    public RichKeyEntity richkey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(aglevel);
        dest.writeString(agshortname);
        dest.writeString(agtype);
        dest.writeString(talentlevel);
        dest.writeString(richlever);
        dest.writeString(headiconurl);
        dest.writeString(medalmark);
        dest.writeString(prettycode);
        dest.writeString(roomid);
        dest.writeString(roomVedioLink);
        // roomisonline comes straight after roomVedioLink here, and createFromParcel reads it at
        // the same point; adding roomtype on one side only would shift every later string.
        dest.writeString(roomisonline);
        dest.writeString(roomname);
        dest.writeString(roomricheslevel);
        dest.writeString(roomheadiconurl);
        dest.writeString(roomrole);
        dest.writeString(roomtalentlevel);
        dest.writeString(keyword);
        dest.writeString(role);
        dest.writeString(agvaluelevel);
        dest.writeString(shinelevel);
        dest.writeString(roomimage);
        // leveltype is written after roomimage rather than at its declared position, and the read
        // side takes it at the same index, so moving either line alone misassigns the last four
        // fields.
        dest.writeString(leveltype);
        dest.writeString(sociatyshortname);
        dest.writeString(sociatyvaluelevel);
        dest.writeString(sociatylevel);
    }

    public static final Creator<FindFriendInfoRsEntity> CREATOR = new Creator<FindFriendInfoRsEntity>() {
		@Override
		public FindFriendInfoRsEntity createFromParcel(Parcel source) {

			// Fills a new instance in write order; fields with no matching read stay null.
			FindFriendInfoRsEntity entity = new FindFriendInfoRsEntity();

			entity.userid=source.readString();
			entity.username=source.readString();
			entity.aglevel=source.readString();
			entity.agshortname=source.readString();
			entity.agtype=source.readString();
			entity.talentlevel=source.readString();
			entity.richlever=source.readString();
			entity.headiconurl=source.readString();
			entity.medalmark=source.readString();
			entity.prettycode=source.readString();
			entity.roomid=source.readString();
			entity.roomVedioLink=source.readString();
			entity.roomisonline=source.readString();
			entity.roomname=source.readString();
			entity.roomricheslevel=source.readString();
			entity.roomheadiconurl=source.readString();
			entity.roomrole=source.readString();
			entity.roomtalentlevel=source.readString();
			entity.keyword=source.readString();
			entity.role=source.readString();
			entity.agvaluelevel=source.readString();
			entity.shinelevel=source.readString();
			entity.roomimage=source.readString();
			entity.leveltype=source.readString();
			entity.sociatyshortname=source.readString();
			entity.sociatyvaluelevel=source.readString();
			entity.sociatylevel=source.readString();
			return entity;
		}

		@Override
		public FindFriendInfoRsEntity[] newArray(int size) {
			return new FindFriendInfoRsEntity[size];
		}
    };
}
