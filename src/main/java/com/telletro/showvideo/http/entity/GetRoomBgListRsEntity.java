/*
 * Holds one background choice (url, sign, name and a selection flag) that can be written to an
 * Android Parcel and rebuilt from it.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoomBgListRsEntity implements Parcelable {
	public String url;
    public String sign;
    public String name;
    public String isselect;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
    	// The write order url, sign, name, isselect must match the reads in createFromParcel.
    	// Swapping two writes would silently swap those values on the other side.
    	dest.writeString(url);
		dest.writeString(sign);
		dest.writeString(name);
		dest.writeString(isselect);
    }
    
    public static final Parcelable.Creator<GetRoomBgListRsEntity> CREATOR = new Creator<GetRoomBgListRsEntity>() {
        @Override
        public GetRoomBgListRsEntity createFromParcel(Parcel in) {
            GetRoomBgListRsEntity entity = new GetRoomBgListRsEntity();
            entity.url = in.readString();
            entity.sign = in.readString();
            entity.name = in.readString();
            entity.isselect = in.readString();
            return entity;
        }

        @Override
        public GetRoomBgListRsEntity[] newArray(int size) {
            return new GetRoomBgListRsEntity[size];
        }
    };

	
}
