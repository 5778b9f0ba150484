/*
 * Response holder for a props list: a result string, a message string and a list of
 * GetMPropsListRsEntity items, made passable through an Android Parcel by its CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetMPropsListRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<GetMPropsListRsEntity> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only result and msg are written, in this order. createFromParcel reads them back in the
        // same order. list is not written, so a rebuilt object has list null.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<GetMPropsListRs> CREATOR = new Creator<GetMPropsListRs>() {

        @Override
        public GetMPropsListRs[] newArray(int size) {
            return new GetMPropsListRs[size];
        }

        @Override
        public GetMPropsListRs createFromParcel(Parcel source) {
            GetMPropsListRs getMessageListRq = new GetMPropsListRs();
            getMessageListRq.result = source.readString();
            getMessageListRq.msg = source.readString();
            return getMessageListRq;
        }
    };
}
