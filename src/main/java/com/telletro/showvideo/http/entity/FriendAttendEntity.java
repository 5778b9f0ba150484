/*
 * Holds attention and level strings plus a list of AboutBallon items, and carries three strings
 * followed by that typed list across a Parcel. createFromParcel reads them back in the same order
 * into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FriendAttendEntity implements Parcelable {

    public String d_clevel;
    public String d_blevel;
    public String isattention;
    public String brcount;
    public String isFAttention;
    public ArrayList<AboutBallon> blist;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(d_clevel);
        dest.writeString(d_blevel);
        dest.writeString(isattention);
        // writeTypedList writes the element count and then each AboutBallon, so it has to stay
        // after the three strings on both sides.
        dest.writeTypedList(blist);
    }

    public static final Creator<FriendAttendEntity> CREATOR = new Creator<FriendAttendEntity>() {
		@Override
		public FriendAttendEntity createFromParcel(Parcel source) {

			FriendAttendEntity entity = new FriendAttendEntity();

			entity.d_clevel=source.readString();
			entity.d_blevel=source.readString();
			entity.isattention=source.readString();
			// readTypedList fills an existing list
			entity.blist = new ArrayList<AboutBallon>();
			// Each element is rebuilt with AboutBallon.CREATOR, so AboutBallon must keep its own
			// write and read order matched.
			source.readTypedList(entity.blist, AboutBallon.CREATOR);
			return entity;
		}

		@Override
		public FriendAttendEntity[] newArray(int size) {
			return new FriendAttendEntity[size];
		}
    };
}
