/*
 * Wraps a list of GetShareListEntity objects so the whole list can travel as one Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetShareListKey implements Parcelable {
    public ArrayList<GetShareListEntity> list;

    protected GetShareListKey(Parcel in) {
        // createTypedArrayList rebuilds each element through GetShareListEntity.CREATOR. A null
        // list written by writeTypedList comes back null, and an empty list comes back empty.
        list = in.createTypedArrayList(GetShareListEntity.CREATOR);
    }

    public static final Creator<GetShareListKey> CREATOR = new Creator<GetShareListKey>() {
        @Override
        public GetShareListKey createFromParcel(Parcel in) {
            return new GetShareListKey(in);
        }

        @Override
        public GetShareListKey[] newArray(int size) {
            return new GetShareListKey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
