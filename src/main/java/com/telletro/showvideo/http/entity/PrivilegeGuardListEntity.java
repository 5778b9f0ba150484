/*
 * Guard list entry that can cross Android parcels: five strings written in declared order and read
 * back by the Creator into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeGuardListEntity  implements Parcelable {
	/** 主播房间号 */
	public String gRoomid;
	/** 主播头像 */
	public String gRIUrl;
	/** 守护类型存放每次开启产生动画的类型
	 * 动画播放逻辑：
	 * ①、本次开启普通守护产生动画的：gType = 2；
	 * ②、本次开启贵族守护产生动画的：gType = 3；
	 * ③、本次续费普通守护产生动画的：gType = 4；
	 * ④、本次续费贵族守护产生动画的：gType = 5；	 */
	public String gType;
	/** 主播昵称 */
	public String gRName;
	/** 到期日期*/
	public String gEDate;

	/**
	 * No file descriptors are held, so this returns 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gRoomid);
		dest.writeString(gRIUrl);
		dest.writeString(gType);
		dest.writeString(gRName);
		dest.writeString(gEDate);
	}
	/**
	 * createFromParcel uses the no-argument constructor and assigns the fields one by one, in the
	 * same order writeToParcel writes them; changing either order alone mixes up the values.
	 */
	public static final Parcelable.Creator<PrivilegeGuardListEntity> CREATOR = new Parcelable.Creator<PrivilegeGuardListEntity>() {

		public PrivilegeGuardListEntity createFromParcel(Parcel source) {
			PrivilegeGuardListEntity list = new PrivilegeGuardListEntity();
			list.gRoomid = source.readString();
			list.gRIUrl = source.readString();
			list.gType = source.readString();
			list.gRName = source.readString();
			list.gEDate = source.readString();
			return list;
		}

		public PrivilegeGuardListEntity[] newArray(int size) {
			return new PrivilegeGuardListEntity[size];
		}
	};



}
