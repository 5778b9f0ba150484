/*
 * Parcelable payload carried as the key of EnterGameChatroomRs, made of eight strings that a
 * Parcel round trip keeps in full.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterGameChatroomEntity implements Parcelable{

	public String kicktime;
	
	public String banchattime;
	
	public String count;
	
	public String type;
	
	public String errdes;
	
	/**
	 * 最大展示数
	 */
	public String max_count;
	
	public String d_clevel;
	
	public String d_blevel;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is kicktime, banchattime, count, type, errdes, max_count, d_clevel,
		// d_blevel; createFromParcel reads the same eight in the same order, and a field added to
		// one method must go to the same position in the other.
		dest.writeString(kicktime);
		dest.writeString(banchattime);
		dest.writeString(count);
		dest.writeString(type);
		dest.writeString(errdes);
		dest.writeString(max_count);
		dest.writeString(d_clevel);
		dest.writeString(d_blevel);
	}
	
	public static final Parcelable.Creator<EnterGameChatroomEntity> CREATOR = new Parcelable.Creator<EnterGameChatroomEntity>() {
		@Override
		public EnterGameChatroomEntity createFromParcel(Parcel source) {
			EnterGameChatroomEntity mEntity = new EnterGameChatroomEntity();
			mEntity.kicktime = source.readString();
			mEntity.banchattime = source.readString();
			mEntity.count = source.readString();
			mEntity.type = source.readString();
			mEntity.errdes = source.readString();
			mEntity.max_count = source.readString();
			mEntity.d_clevel = source.readString();
			mEntity.d_blevel = source.readString();
			return mEntity;
		}
		
		@Override
		public EnterGameChatroomEntity[] newArray(int size) {
			return new EnterGameChatroomEntity[size];
		}
	};
	
}
