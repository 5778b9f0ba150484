/*
 * Holds one nested reply under a comment: two user id/name pairs, the content, spid and two level
 * strings. It parcels all eight strings in a fixed order and has no nested objects.
 * GetDynamicCEntity carries a list of these through writeTypedList and readTypedList using this
 * class's CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDynamicCSecondPEntity implements Parcelable {
	public String puserid;
	public String pusername;
	public String cruserid;
	public String crusername;
	public String content;
	public String spid;
	public String pnoblelevel;
	public String cnoblelevel;

	@Override
	public int describeContents() {
		return 0;
	}

	// 解包跟封包的顺序要一致
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel assigns the first string read to puserid, the second to pusername, and
		// so on, so reordering here without the same change there swaps values between fields.
		dest.writeString(puserid);
		dest.writeString(pusername);
		dest.writeString(cruserid);
		dest.writeString(crusername);
		dest.writeString(content);
		dest.writeString(spid);
		dest.writeString(pnoblelevel);
		dest.writeString(cnoblelevel);
	}

	public static final Creator<GetDynamicCSecondPEntity> CREATOR = new Creator<GetDynamicCSecondPEntity>() {
		@Override
		public GetDynamicCSecondPEntity[] newArray(int size) {
			return new GetDynamicCSecondPEntity[size];
		}

		@Override
		public GetDynamicCSecondPEntity createFromParcel(Parcel source) {
			GetDynamicCSecondPEntity entity = new GetDynamicCSecondPEntity();
			entity.puserid = source.readString();
			entity.pusername = source.readString();
			entity.cruserid = source.readString();
			entity.crusername = source.readString();
			entity.content = source.readString();
			entity.spid = source.readString();
			entity.pnoblelevel = source.readString();
			entity.cnoblelevel = source.readString();
			return entity;
		}
	};
}
