/*
 * Parcelable account record returned by quick login, holding the user id, the p field, name,
 * levels, avatar, room and registration state as strings. CREATOR reads the eight strings back in
 * exactly the order that writeToParcel writes them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FastloginEntity implements Parcelable {
	public String userid;//用户id
	public String p;//密码
	public String username;//用户名
	public String richeslevel;
	public String talentlevel;
	public String headiconurl;//头像地址
	public String roomid;
	/**
	 * Registration state, kept as the string received.
	 */
	public String isreg;//注册状态


	public static final Creator<FastloginEntity> CREATOR = new Creator<FastloginEntity>() {
		@Override
		public FastloginEntity createFromParcel(Parcel in) {
			// Read order is userid, p, username, richeslevel, talentlevel, headiconurl, roomid,
			// isreg, matching writeToParcel; changing one side alone shifts every following value.
			FastloginEntity fastloginEntity=new FastloginEntity();
			fastloginEntity.userid=in.readString();
			fastloginEntity.p=in.readString();
			fastloginEntity.username=in.readString();
			fastloginEntity.richeslevel=in.readString();
			fastloginEntity.talentlevel=in.readString();
			fastloginEntity.headiconurl=in.readString();
			fastloginEntity.roomid=in.readString();
			fastloginEntity.isreg=in.readString();
			return fastloginEntity;
		}

		@Override
		public FastloginEntity[] newArray(int size) {
			return new FastloginEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so zero is returned.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userid);
		dest.writeString(p);
		dest.writeString(username);
		dest.writeString(richeslevel);
		dest.writeString(talentlevel);
		dest.writeString(headiconurl);
		dest.writeString(roomid);
		dest.writeString(isreg);
	}
}
