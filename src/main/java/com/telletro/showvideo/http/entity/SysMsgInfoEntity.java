/*
 * Parcelable pair of a system message title and content.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SysMsgInfoEntity implements Parcelable{
	
	public String title;
	public String content;
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(title);
		dest.writeString(content);
	}
	
	@Override
	public int describeContents() {
		
		return 0;
	}
	
public static final Parcelable.Creator<SysMsgInfoEntity> CREATOR = new Parcelable.Creator<SysMsgInfoEntity>() {

		@Override
		public SysMsgInfoEntity createFromParcel(Parcel in) {
			
			// Reads title before content, the order writeToParcel writes them. Swapping either
			// side would swap the two values.
			SysMsgInfoEntity entity = new SysMsgInfoEntity();
			entity.title = in.readString();
			entity.content = in.readString();
			return entity;
		}

		@Override
		public SysMsgInfoEntity[] newArray(int size) {

			return new SysMsgInfoEntity[size];
		}
	};
}
