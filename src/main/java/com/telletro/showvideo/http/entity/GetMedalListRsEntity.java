/*
 * One medal entry with five string fields, written to and rebuilt from an Android Parcel field by
 * field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMedalListRsEntity implements Parcelable {
    public String medalid;
    public String medalurl;
    public String isvalid;
    public String medalcount;
    public String medalname;

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; every field here is a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order medalid, medalurl, isvalid, medalcount, medalname is the wire layout.
        // createFromParcel must read the same five strings in the same order, or values land in
        // the wrong fields.
        dest.writeString(medalid);
        dest.writeString(medalurl);
        dest.writeString(isvalid);
        dest.writeString(medalcount);
        dest.writeString(medalname);
    }

    public static final Creator<GetMedalListRsEntity> CREATOR = new Creator<GetMedalListRsEntity>() {

        @Override
        public GetMedalListRsEntity[] newArray(int size) {
            return new GetMedalListRsEntity[size];
        }

        @Override
        public GetMedalListRsEntity createFromParcel(Parcel source) {
            GetMedalListRsEntity getMessageListRq = new GetMedalListRsEntity();
            getMessageListRq.medalid = source.readString();
            getMessageListRq.medalurl = source.readString();
            getMessageListRq.isvalid = source.readString();
            getMessageListRq.medalcount = source.readString();
            getMessageListRq.medalname = source.readString();
            return getMessageListRq;
        }
    };
}
