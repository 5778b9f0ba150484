/*
 * Parcelable task status: a completion flag and a description, written and read in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskKeyEntity implements Parcelable {
	
	public String iscomplete;
	
	public String tdes;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(iscomplete);
		dest.writeString(tdes);
	}
	
	public static final Creator<TaskKeyEntity> CREATOR = new Creator<TaskKeyEntity>() {
		
		@Override
		public TaskKeyEntity createFromParcel(Parcel source) {
			
			// Creates a fresh instance via the implicit constructor and fills it in the same order
			// writeToParcel used.
			TaskKeyEntity taskKeyEntity = new TaskKeyEntity();
			taskKeyEntity.iscomplete = source.readString();
			taskKeyEntity.tdes = source.readString();
			return taskKeyEntity;
		}

		@Override
		public TaskKeyEntity[] newArray(int size) {
			
			return new TaskKeyEntity[size];
		}
	};
}
