/*
 * Holds the single-privilege reply (result, message, type and the privilege list) and moves it
 * through an Android Parcel. The constructor and writeToParcel must follow the same field order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetSinglePrivilegeRsEntity implements Parcelable {
    public String result, msg, type;
    public List<PrivilegeEntiry> list;

    protected GetSinglePrivilegeRsEntity(Parcel in) {
        result = in.readString();
        msg = in.readString();
        // The list sits between msg and type in both the read and the write order. It is rebuilt
        // element by element through PrivilegeEntiry.CREATOR, and a null list written by
        // writeTypedList reads back as null.
        list = in.createTypedArrayList(PrivilegeEntiry.CREATOR);
        type = in.readString();
    }

    public static final Creator<GetSinglePrivilegeRsEntity> CREATOR = new Creator<GetSinglePrivilegeRsEntity>() {
        @Override
        public GetSinglePrivilegeRsEntity createFromParcel(Parcel in) {
            return new GetSinglePrivilegeRsEntity(in);
        }

        @Override
        public GetSinglePrivilegeRsEntity[] newArray(int size) {
            return new GetSinglePrivilegeRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(result);
        parcel.writeString(msg);
        parcel.writeTypedList(list);
        parcel.writeString(type);
    }
}
