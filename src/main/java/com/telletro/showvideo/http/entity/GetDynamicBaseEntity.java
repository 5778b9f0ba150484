/*
 * Carries one item of a dynamic-list response and lets it cross Android component boundaries as a
 * Parcelable. It holds public string fields, a nested RichKeyEntity and a list of
 * GetDynamicPicEntity. writeToParcel puts the strings into the parcel as one flat sequence, then
 * richkey, then piclist. CREATOR.createFromParcel builds a fresh entity and reads the same
 * sequence back. The two sides share no state and match only by position, so every field must keep
 * the same slot in both methods.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetDynamicBaseEntity implements Parcelable {
	public String richlever;
	public String medalmark;
	public String talentlevel;
	public String aglevel;
	public String agshortname;
	public String agtype;
	public String prettycode;
	public String roomVedioLink;
	public String roomname;
	public String roomricheslevel;
	public String roomtalentlevel;
	public String roomheadiconurl;
	public String roomrole;
	public String role;
	public String roomtype;


	/**
	 * The one nested Parcelable field: it travels through writeParcelable and readParcelable
	 * rather than as a string, and a null value comes back as null.
	 */
	public RichKeyEntity richkey;

	public String fcontent;
	public String fcount;
	public String isforward;
	public String des;
	public String content;
	public String pcount;
	public String ccount;
	public String ispraise;
	public String piccount;
	public String size;
	public String roomisonline;
	public String roomid;
	public String roomimage;
	public String videourl;
	public String shinelevel;

	public String istipblack;
	public String isfdynamic;
	public String odid;
	public String ouserid;
	public String leveltype;
	public String sociatyshortname;
	public String sociatyvaluelevel;
	public String sociatylevel;
	public String agvaluelevel;
	public String isoriginal;// 1,原创，0：转发

	public ArrayList<GetDynamicPicEntity> piclist;// 图片列表

	public String did;
	public String stype;
	public String isdelete;
	public String isshowcolor;
	public String username;
	public String userid;
	public String headiconurl;
	public String dtype;

	@Override
	public int describeContents() {
		// Zero declares no special contents such as file descriptors; every field is a string, a
		// Parcelable or a typed list of them.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format: did takes slot 1, stype slot 2, des slot 3, and
		// createFromParcel reads slot by slot. Inserting a field here without the matching read at
		// the same position would shift every later string into the wrong field.
		dest.writeString(did);
		dest.writeString(stype);
		dest.writeString(des);
		dest.writeString(dtype);

		dest.writeString(isshowcolor);
		dest.writeString(isdelete);
		dest.writeString(username);
		dest.writeString(userid);

		dest.writeString(headiconurl);
		dest.writeString(richlever);
		dest.writeString(medalmark);
		dest.writeString(talentlevel);

		dest.writeString(aglevel);
		dest.writeString(agshortname);
		dest.writeString(agtype);
		dest.writeString(prettycode);

		dest.writeString(roomVedioLink);
		dest.writeString(roomname);
		dest.writeString(roomricheslevel);
		dest.writeString(roomtalentlevel);

		dest.writeString(roomheadiconurl);
		dest.writeString(roomrole);
		dest.writeString(role);
		dest.writeString(roomtype);

		dest.writeString(fcontent);
		dest.writeString(fcount);

		dest.writeString(isforward);
		// des goes out a second time here as well as in slot 3, and createFromParcel also reads it
		// at both positions, so the second read just assigns the same value again. Dropping either
		// copy on only one side would misalign every string after it.
		dest.writeString(des);
		dest.writeString(content);
		dest.writeString(pcount);

		dest.writeString(ccount);
		dest.writeString(ispraise);
		dest.writeString(piccount);
		dest.writeString(size);

		dest.writeString(roomisonline);
		dest.writeString(roomid);
		dest.writeString(roomimage);
		dest.writeString(videourl);

		dest.writeString(shinelevel);
		dest.writeString(istipblack);
		dest.writeString(isfdynamic);
		dest.writeString(odid);

		dest.writeString(ouserid);
		dest.writeString(isoriginal);
		dest.writeString(leveltype);
		dest.writeString(sociatyshortname);

		dest.writeString(sociatyvaluelevel);
		dest.writeString(sociatylevel);

		dest.writeString(agvaluelevel);
		// richkey comes after all strings, and flags are passed on so the nested object writes
		// itself under the same flags.
		dest.writeParcelable(richkey, flags);
		
		// Written last: writeTypedList puts the item count first, and readTypedList on the reading
		// side uses that count to know how many GetDynamicPicEntity items follow.
		dest.writeTypedList(piclist);
	}

	/**
	 * GetDynamicListRs passes this CREATOR to readTypedList to rebuild each list item.
	 */
	public static final Creator<GetDynamicBaseEntity> CREATOR = new Creator<GetDynamicBaseEntity>() {
		@Override
		public GetDynamicBaseEntity[] newArray(int size) {
			return new GetDynamicBaseEntity[size];
		}

		@Override
		public GetDynamicBaseEntity createFromParcel(Parcel source) {
			GetDynamicBaseEntity entity = new GetDynamicBaseEntity();
			entity.did = source.readString();
			entity.stype = source.readString();
			entity.des = source.readString();
			entity.dtype = source.readString();

			entity.isshowcolor = source.readString();
			entity.isdelete = source.readString();
			entity.username = source.readString();
			entity.userid = source.readString();

			entity.headiconurl = source.readString();
			entity.richlever = source.readString();
			entity.medalmark = source.readString();
			entity.talentlevel = source.readString();

			entity.aglevel = source.readString();
			entity.agshortname = source.readString();
			entity.agtype = source.readString();
			entity.prettycode = source.readString();

			entity.roomVedioLink = source.readString();
			entity.roomname = source.readString();
			entity.roomricheslevel = source.readString();
			entity.roomtalentlevel = source.readString();

			entity.roomheadiconurl = source.readString();
			entity.roomrole = source.readString();
			entity.role = source.readString();
			entity.roomtype = source.readString();

			entity.fcontent = source.readString();
			entity.fcount = source.readString();

			entity.isforward = source.readString();
			entity.des = source.readString();
			entity.content = source.readString();
			entity.pcount = source.readString();

			entity.ccount = source.readString();
			entity.ispraise = source.readString();
			entity.piccount = source.readString();
			entity.size = source.readString();

			entity.roomisonline = source.readString();
			entity.roomid = source.readString();
			entity.roomimage = source.readString();
			entity.videourl = source.readString();

			entity.shinelevel = source.readString();
			entity.istipblack = source.readString();
			entity.isfdynamic = source.readString();
			entity.odid = source.readString();

			entity.ouserid = source.readString();
			entity.isoriginal = source.readString();
			entity.leveltype = source.readString();
			entity.sociatyshortname = source.readString();

			entity.sociatyvaluelevel=source.readString();
			entity.sociatylevel=source.readString();

			entity.agvaluelevel=source.readString();
			// Passing RichKeyEntity's class loader lets readParcelable find and instantiate that
			// class from the name stored in the parcel.
			entity.richkey=source.readParcelable(RichKeyEntity.class.getClassLoader());
			
			// readTypedList fills an existing list rather than returning one, so a fresh list is
			// made first; a null piclist written on the other side therefore arrives as an empty
			// list, not null.
			entity.piclist=new ArrayList<GetDynamicPicEntity>();
			source.readTypedList(entity.piclist, GetDynamicPicEntity.CREATOR);
			return entity;
		}
	};
}
