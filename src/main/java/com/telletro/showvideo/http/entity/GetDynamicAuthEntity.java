/*
 * Holds limit, time and isdelete as strings and moves them through a Parcel. CREATOR builds an
 * instance with the default constructor and reads the three values back in the order writeToParcel
 * wrote them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取动态限制时间对象
 */
public class GetDynamicAuthEntity implements Parcelable {

    public String limit;
    public String time;
    public String isdelete;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(limit);
        dest.writeString(time);
        dest.writeString(isdelete);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDynamicAuthEntity> CREATOR = new Creator<GetDynamicAuthEntity>() {
        @Override
        public GetDynamicAuthEntity createFromParcel(Parcel source) {
            // The default constructor leaves all three fields null until the reads below fill
            // them. A null written by writeString is read back as null.
            GetDynamicAuthEntity entity = new GetDynamicAuthEntity();
            entity.limit = source.readString();
            entity.time = source.readString();
            entity.isdelete = source.readString();
            return entity;
        }

        @Override
        public GetDynamicAuthEntity[] newArray(int size) {
            return new GetDynamicAuthEntity[size];
        }
    };
}
