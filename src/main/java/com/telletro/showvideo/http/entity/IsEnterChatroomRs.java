/*
 * Response holder for chat-room entry: result, msg, an IsEnterChatroomEntity under key, an r_auth
 * string and several typed lists. The Parcel round trip moves result, msg and r_auth, written and
 * read in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IsEnterChatroomRs implements Parcelable{ 
     public String result;
     public String msg;
     public IsEnterChatroomEntity key;
     public String r_auth;//判断私人聊天室是否能进入
     public ArrayList<RoomGiftRankEntity> grlist;
     public ArrayList<MsgbgeffectEntity> msgbgeffectlist;
     public ArrayList<SysMsgInfoEntity> sysmsglist;
	 public ArrayList<RedInfoEntity> redlist;//红包列表
	 public ArrayList<FunctionItem> addlist;
	 public ArrayList<GuideListEntity> guidelist;// 导航
	public int describeContents() {
		return 0;
	}

	/**
	 * A new parceled value must be appended at the same position in both writeToParcel and
	 * createFromParcel, since readString just takes the next string.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg); 
		dest.writeString(r_auth);  
	}
	
    public static final Parcelable.Creator<IsEnterChatroomRs> CREATOR = new Parcelable.Creator<IsEnterChatroomRs>() {
		
		@Override
		public IsEnterChatroomRs[] newArray(int size) {
			return new IsEnterChatroomRs[size];
		}

		@Override
		public IsEnterChatroomRs createFromParcel(Parcel source) {
			IsEnterChatroomRs rs=new IsEnterChatroomRs();
			rs.result=source.readString();
			rs.msg=source.readString();  
			rs.r_auth=source.readString();
	 
			return rs;
		}

	}; 
 
}
