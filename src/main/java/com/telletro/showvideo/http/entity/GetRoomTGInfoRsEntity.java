/*
 * Holds the gift-total values of a room reply as strings and moves them through an Android Parcel,
 * writing and reading in one fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoomTGInfoRsEntity implements Parcelable{
    public String tcount,tranking,time,count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel (tcount, tranking,
        // time, count). A field added in only one place, or at a different position, shifts every
        // later value into the wrong field.
        dest.writeString(tcount);
        dest.writeString(tranking);
        dest.writeString(time);
        dest.writeString(count);
    }

    public static final Creator<GetRoomTGInfoRsEntity> CREATOR = new Creator<GetRoomTGInfoRsEntity>() {
        @Override
        public GetRoomTGInfoRsEntity createFromParcel(Parcel source) {
            GetRoomTGInfoRsEntity temp=new GetRoomTGInfoRsEntity();
            temp.tcount=source.readString();
            temp.tranking=source.readString();
            temp.time=source.readString();
            temp.count=source.readString();
            return temp;
        }

        @Override
        public GetRoomTGInfoRsEntity[] newArray(int size) {
            return new GetRoomTGInfoRsEntity[size];
        }
    };
}
