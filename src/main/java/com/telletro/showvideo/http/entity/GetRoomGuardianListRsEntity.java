/*
 * Holds one guardian row: a user's id, name and avatar, the guardian icon and id, and a type that
 * chooses between a guardian badge and entry and exit effect data. It also holds several level
 * strings that feed that effect. All thirteen fields are strings, and they travel through an
 * Android Parcel in one fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoomGuardianListRsEntity implements Parcelable {

	/**
	 * 用户id
	 */
	public String userid;
	
	/**
	 * 用户昵称
	 */
	public String username;
	
	
	public String headiconurl;

	/**
	 * 守护图标
	 */
	public String gimage;

	/**
	 * 如果type==0，表示守护
	 * 如果type==1，进出场图标
	 */
	public String type;
	/**
	 * 达人等级type==1，进出场特效
	 */
	public String talentlevel;
	/**
	 * 富豪等级type==1，进出场特效
	 */
	public String richlever;
	/**
	 * 探班等级type==1，进出场特效
	 */
	public String aglevel;
	/**
	 * agLevel 探班等级图标类型
	 * 探班类型 0 普通探班(对应之前的1阶，2阶，4阶，5阶) 
	 * 1 荣耀公会帮主 2 星光公会帮主(对应之前的3阶) 
	 * 3 荣耀星闪 4 荣耀闪耀 
	 * 5 荣耀护法 
	 * 6 荣耀护法 
	 * 7 荣耀护法 
	 * 8 荣耀护法 
	 * 9 星光执法 
	 * 10 星光执法 
	 * 11 星光执法 
	 * 12 星光执法 
	 * 13 闪耀执法
	 * 14 闪耀护法
	 * 15 闪耀会长 
	 * 16 闪耀会长
	 */
	public String agshortname;
	public String agtype;
	/**
	 * 守护id
	 */
	public String guardianid;
	/**
	 * 闪耀等级asuper_level
	 */
	public String shinelevel;
	/**
	 * ag资产等级
	 */
	public String agvaluelevel;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These thirteen writes fix the parcel layout, and createFromParcel reads them in exactly
		// this order. A new field must go at the same position in both methods, and removing one
		// shifts every later value.
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(headiconurl);
		dest.writeString(gimage);
		dest.writeString(type);
		dest.writeString(talentlevel);
		dest.writeString(richlever);
		dest.writeString(aglevel);
		dest.writeString(agshortname);
		dest.writeString(agtype);
		dest.writeString(guardianid);
		dest.writeString(shinelevel);
		dest.writeString(agvaluelevel);
	}
	
	public static final Parcelable.Creator<GetRoomGuardianListRsEntity> CREATOR = new Creator<GetRoomGuardianListRsEntity>() {
		@Override
		public GetRoomGuardianListRsEntity createFromParcel(Parcel source) {
			// Fields are assigned by position, not by name: the nth read receives the nth string
			// that was written.
			GetRoomGuardianListRsEntity entity = new GetRoomGuardianListRsEntity();
			entity.userid = source.readString();
			entity.username = source.readString();
			entity.headiconurl = source.readString();
			entity.gimage = source.readString();
			entity.type = source.readString();
			entity.talentlevel = source.readString();
			entity.richlever = source.readString();
			entity.aglevel = source.readString();
			entity.agshortname = source.readString();
			entity.agtype = source.readString();
			entity.guardianid = source.readString();
			entity.shinelevel = source.readString();
			entity.agvaluelevel = source.readString();
			return entity;
		}

		@Override
		public GetRoomGuardianListRsEntity[] newArray(int size) {
			return new GetRoomGuardianListRsEntity[size];
		}
	};

	
}
