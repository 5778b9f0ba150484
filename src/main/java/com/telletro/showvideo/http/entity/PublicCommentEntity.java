/*
 * Comment-screen data that can cross Android parcels: seven strings written in declared order and
 * rebuilt by the Creator on a fresh instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 在发表动态评论界面接收数据实体 */
public class PublicCommentEntity implements Parcelable {
	public String time;
	public String count;//未读评论数量
	public String fcount;//发现未读数量
	public String hotvalue;//未读热度值
	public String pid;
	public String spid;
	public String type;//1.评论或回复，2.点赞，3.赏红包 4.礼物
	/**
	 * No file descriptors are held, so this returns 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(time);
		dest.writeString(count);
		dest.writeString(fcount);
		dest.writeString(hotvalue);
		dest.writeString(pid);
		dest.writeString(spid);
		dest.writeString(type);
	}
	public static final Creator<PublicCommentEntity> CREATOR = new Creator<PublicCommentEntity>() {

		@Override
		public PublicCommentEntity[] newArray(int size) {
			return new PublicCommentEntity[size];
		}

		@Override
		public PublicCommentEntity createFromParcel(Parcel source) {
			// Reads back in the order writeToParcel writes: time, count, fcount, hotvalue, pid,
			// spid, type; reordering one side only shifts values between fields.
			PublicCommentEntity commentEntity = new PublicCommentEntity();
			commentEntity.time = source.readString();
			commentEntity.count = source.readString();
			commentEntity.fcount = source.readString();
			commentEntity.hotvalue = source.readString();
			commentEntity.pid = source.readString();
			commentEntity.spid = source.readString();
			commentEntity.type = source.readString();
			return commentEntity;
		}
	};
}
