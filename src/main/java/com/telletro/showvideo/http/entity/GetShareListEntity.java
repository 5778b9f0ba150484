/*
 * Holds one share entry's type, name and two image strings and moves it through an Android Parcel.
 * The only constructor is protected and reads from a Parcel, so instances come from CREATOR,
 * subclasses or same-package code.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetShareListEntity implements Parcelable {
    public String type, name, bimage, aimage;

    /**
     * Reads the four strings in the order writeToParcel writes them (type, name, bimage, aimage).
     * Changing either order without the other swaps field values.
     */
    protected GetShareListEntity(Parcel in) {
        type = in.readString();
        name = in.readString();
        bimage = in.readString();
        aimage = in.readString();
    }

    public static final Creator<GetShareListEntity> CREATOR = new Creator<GetShareListEntity>() {
        @Override
        public GetShareListEntity createFromParcel(Parcel in) {
            return new GetShareListEntity(in);
        }

        @Override
        public GetShareListEntity[] newArray(int size) {
            return new GetShareListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(bimage);
        dest.writeString(aimage);
    }
}
