/*
 * Holds one comment on a dynamic as string fields plus a list of GetDynamicCSecondPEntity replies.
 * It parcels them by position: writeToParcel emits nine strings and then splist, and
 * createFromParcel reads them back in the same order into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetDynamicCEntity implements Parcelable {
	public String pid;
	public String userid;
	public String username;
	public String headurl;
	public String content;
	public String time;
	public String noblelevel;
	public String type;
	public String medalmark;
	
	/**
	 * Must stay last in both methods, because the reader learns its length only from the count
	 * that writeTypedList places before the items.
	 */
	public ArrayList<GetDynamicCSecondPEntity> splist;

	@Override
	public int describeContents() {
		return 0;
	}

	// 解包跟封包的顺序要一致
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pid);
		dest.writeString(userid);
		dest.writeString(username);
		dest.writeString(headurl);
		dest.writeString(content);
		dest.writeString(time);
		dest.writeString(noblelevel);
		dest.writeString(type);
		dest.writeString(medalmark);

		dest.writeTypedList(splist);
	}

	public static final Creator<GetDynamicCEntity> CREATOR = new Creator<GetDynamicCEntity>() {
		@Override
		public GetDynamicCEntity[] newArray(int size) {
			return new GetDynamicCEntity[size];
		}

		@Override
		public GetDynamicCEntity createFromParcel(Parcel source) {
			GetDynamicCEntity entity = new GetDynamicCEntity();
			entity.pid = source.readString();
			entity.userid = source.readString();
			entity.username = source.readString();
			entity.headurl = source.readString();
			entity.content = source.readString();
			entity.time = source.readString();
			entity.noblelevel = source.readString();
			entity.type = source.readString();
			entity.medalmark = source.readString();
			// readTypedList needs an existing list to fill, so a null splist on the writing side
			// arrives here as an empty list.
			entity.splist=new ArrayList<GetDynamicCSecondPEntity>();
			source.readTypedList(entity.splist, GetDynamicCSecondPEntity.CREATOR);
			
			return entity;
		}
	};
}
