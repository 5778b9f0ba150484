/*
 * Describes one room entry with its room, host and stream fields plus remarklist, and moves it
 * through an Android Parcel. writeToParcel and CREATOR must list the fields in the same order.
 * remarklist goes last as a typed list and is read back into the list the constructor creates.
 * medalmark, mChatroomRsEntity and isUserData are never written, so on a rebuilt copy they are
 * null, null and true.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *工会房间列表
 */
public class GetOccRoomListEntity implements Parcelable {

	public String roomid;
	public String userid;

	/**1直播已授权，0不是直播*/
	public String roomisonline;
	public String roomimage;
	public String username;
	public String usertalentlevel;//达人
	public String medalmark;
	public String count;//在看人数
	public String address;//地址
	public String groupid;//工会id
	public String agshortname;//工会简称
	public String userimage;
	public String roomname;
	public String roomrole;//认证
	public String roomheadiconurl;
	public String roomtalentlevel;//达人
	public String roomricheslevel;
	public String roomtype;
	public String userwealthlever;
	public String userpopular;
	public String useralbums;
	public String useronlinetime;
	public String city;//目标地市
	public String useridentity;//实名认证
	public String roomVedioLink;//房间视频地址
	public String f_roomVedioLink;//旧流默认
	
	
	/**
	 * The constructor creates this list empty so that readTypedList in createFromParcel has a
	 * non-null list to fill.
	 */
	public ArrayList<ChatroomRsKeyEntity> remarklist;
	public ChatroomRsEntity mChatroomRsEntity;
	/**
	 * Defaults to true. The Parcel path does not carry it, so a rebuilt copy keeps true whatever
	 * the sender held.
	 */
	public boolean isUserData=true;
	
	public GetOccRoomListEntity() {

		this.remarklist = new ArrayList<ChatroomRsKeyEntity>();
	}

	/**
	 * This order is the wire layout. roomisonline sits after userimage, not where it is declared,
	 * and createFromParcel must read it at that same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomid);
		dest.writeString(userid);
		dest.writeString(roomimage);
		dest.writeString(username);
		dest.writeString(usertalentlevel);
		dest.writeString(count);
		dest.writeString(address);
		dest.writeString(groupid);
		dest.writeString(agshortname);
		dest.writeString(userimage);
		dest.writeString(roomisonline);
		dest.writeString(roomname);
		dest.writeString(roomVedioLink);
		
		dest.writeString(roomrole);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomricheslevel);
		dest.writeString(roomtype);
		dest.writeString(userwealthlever);
		dest.writeString(userpopular);
		dest.writeString(useralbums);
		dest.writeString(useronlinetime);
		
		dest.writeString(city);
		dest.writeString(useridentity);
		dest.writeString(f_roomVedioLink);
		// The typed list is written last, so its read must stay last in createFromParcel.
		dest.writeTypedList(remarklist);
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GetOccRoomListEntity> CREATOR = new Creator<GetOccRoomListEntity>() {
		@Override
		public GetOccRoomListEntity createFromParcel(Parcel source) {
			// Building through the constructor gives remarklist as an empty list ready for
			// readTypedList.
			GetOccRoomListEntity UISER = new GetOccRoomListEntity();
			UISER.roomid = source.readString();
			UISER.userid = source.readString();
			UISER.roomimage = source.readString();
			UISER.username = source.readString();
			UISER.usertalentlevel = source.readString();
			UISER.count = source.readString();
			UISER.address = source.readString();
			UISER.groupid = source.readString();
			UISER.agshortname = source.readString();
			UISER.userimage = source.readString();
			UISER.roomisonline = source.readString();
			UISER.roomname = source.readString();
			UISER.roomVedioLink = source.readString();
			
			UISER.roomrole = source.readString();
			UISER.roomheadiconurl = source.readString();
			UISER.roomtalentlevel = source.readString();
			UISER.roomricheslevel = source.readString();
			UISER.roomtype = source.readString();
			UISER.userwealthlever = source.readString();
			UISER.userpopular = source.readString();
			UISER.useralbums = source.readString();
			UISER.useronlinetime = source.readString();
			
			UISER.city = source.readString();  
			UISER.useridentity = source.readString();
			UISER.f_roomVedioLink = source.readString();
			// ChatroomRsKeyEntity.CREATOR rebuilds each element as that type.
			source.readTypedList(UISER.remarklist,ChatroomRsKeyEntity.CREATOR);
			return UISER;

		}

		@Override
		public GetOccRoomListEntity[] newArray(int size) {
			return new GetOccRoomListEntity[size];
		}
	};
}
