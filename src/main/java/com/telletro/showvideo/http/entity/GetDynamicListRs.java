/*
 * Wraps the dynamic-list response: result and msg strings plus a list of GetDynamicBaseEntity
 * items. The parcel holds the two strings followed by the typed list, and CREATOR rebuilds each
 * item through GetDynamicBaseEntity.CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetDynamicListRs extends BaseEntity implements Parcelable {
	public String result;
	public String msg;
	public ArrayList<GetDynamicBaseEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeString(msg);
		dest.writeTypedList(list);
	}

	public static final Creator<GetDynamicListRs> CREATOR = new Creator<GetDynamicListRs>() {
		@Override
		public GetDynamicListRs[] newArray(int size) {
			return new GetDynamicListRs[size];
		}

		@Override
		public GetDynamicListRs createFromParcel(Parcel source) {
			GetDynamicListRs entity = new GetDynamicListRs();
			entity.result = source.readString();
			entity.msg = source.readString();
			// readTypedList fills an existing list, so one is created first; a null list written
			// on the other side comes back empty.
			entity.list = new ArrayList<GetDynamicBaseEntity>();
			source.readTypedList(entity.list, GetDynamicBaseEntity.CREATOR);
			return entity;
		}
	};
}
