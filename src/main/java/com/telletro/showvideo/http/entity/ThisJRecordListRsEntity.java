/*
 * One record-list row: the inherited UserInfoRsEntity fields plus a time, a count and a
 * description.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThisJRecordListRsEntity extends UserInfoRsEntity implements Parcelable {
    public String time;
    public String jcount;
    public String joindes;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the three fields declared here. createFromParcel reads them back in the same
     * order into a new instance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(jcount);
        dest.writeString(joindes);
    }

    /**
     * This CREATOR hides any static CREATOR inherited from UserInfoRsEntity, so unparceling
     * through this type builds a ThisJRecordListRsEntity.
     */
    public static final Creator<ThisJRecordListRsEntity> CREATOR = new Creator<ThisJRecordListRsEntity>() {

        @Override
        public ThisJRecordListRsEntity createFromParcel(Parcel source) {
            ThisJRecordListRsEntity request = new ThisJRecordListRsEntity();
            request.time = source.readString();
            request.jcount = source.readString();
            request.joindes = source.readString();
            return request;
        }

        @Override
        public ThisJRecordListRsEntity[] newArray(int size) {
            return new ThisJRecordListRsEntity[size];
        }
    };
}
