/*
 * Holds one page of room audience data: the status, the message, total and real user counts, an
 * end-of-list flag and the entries, and carries it through an Android Parcel. The Parcel
 * constructor and writeToParcel must use the same order: five strings, then the typed entry list.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetRoomAudListRs implements Parcelable {
	
	/**
	 * 1代表请求正确返回数据
	 */
	public String result;
	/**
	 * 如果result返回为0的时候，这里显示对应的错误提示信息
	 */
	public String msg;
	/**
	 * 返回用户总数
	 */
	public String pcount;
	/**
	 * 返回不是虚拟用户数量是用户数量，比如虚拟5人数，实际进来3个用户，这里显示3
	 */
	public String vcount;
	/**
	 * 是否拉取到服务器最后一页
	 */
	public String isend;
	
	
	public ArrayList<GetRoomAudListRsEntity> list;
	public ArrayList<RedEnvolopSign> signs;

	
	protected GetRoomAudListRs(Parcel in) {
		result = in.readString();
		msg = in.readString();
		pcount = in.readString();
		vcount = in.readString();
		isend = in.readString();
		// Rebuilds each entry through GetRoomAudListRsEntity.CREATOR, reading the list that
		// writeTypedList produced.
		list = in.createTypedArrayList(GetRoomAudListRsEntity.CREATOR);
	}

	public static final Creator<GetRoomAudListRs> CREATOR = new Creator<GetRoomAudListRs>() {
		@Override
		public GetRoomAudListRs createFromParcel(Parcel in) {
			return new GetRoomAudListRs(in);
		}

		@Override
		public GetRoomAudListRs[] newArray(int size) {
			return new GetRoomAudListRs[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeString(pcount);
		dest.writeString(vcount);
		dest.writeString(isend);
		// This call must stay after the five strings, because the constructor reads the list last.
		dest.writeTypedList(list);
	}
	
}
