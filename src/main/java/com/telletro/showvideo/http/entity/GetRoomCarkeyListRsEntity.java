/*
 * Holds the header data for a car list reply (a type, an icon URL, main and sub titles, a count, a
 * description and newer title variants), stored as eight strings and carried through an Android
 * Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoomCarkeyListRsEntity implements Parcelable {
	public String type;
    public String headiconurl;
    public String mtitle;
    public String stitle;
    public String pcarcount;
    public String pcardes;
    public String newmtitle;
    public String newstitle;
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These eight writes fix the parcel layout, and createFromParcel reads them back in
		// exactly this order. A new field must be added at the same position in both methods.
		dest.writeString(type);
		dest.writeString(headiconurl);
		dest.writeString(mtitle);
		dest.writeString(stitle);
		dest.writeString(pcarcount);
		dest.writeString(pcardes);
		dest.writeString(newmtitle);
		dest.writeString(newstitle);
	}
	
	public static final Parcelable.Creator<GetRoomCarkeyListRsEntity> CREATOR = new Creator<GetRoomCarkeyListRsEntity>() {
		@Override
		public GetRoomCarkeyListRsEntity createFromParcel(Parcel source) {
			GetRoomCarkeyListRsEntity entity = new GetRoomCarkeyListRsEntity();
			entity.type = source.readString();
			entity.headiconurl = source.readString();
			entity.mtitle = source.readString();
			entity.stitle = source.readString();
			entity.pcarcount = source.readString();
			entity.pcardes = source.readString();
			entity.newmtitle = source.readString();
			entity.newstitle = source.readString();
			return entity;
		}

		@Override
		public GetRoomCarkeyListRsEntity[] newArray(int size) {
			return new GetRoomCarkeyListRsEntity[size];
		}
	};
}
