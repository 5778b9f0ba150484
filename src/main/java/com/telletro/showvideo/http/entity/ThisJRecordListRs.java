/*
 * Reply for the record list: result, msg and a list of ThisJRecordListRsEntity rows, parcelable
 * through writeToParcel and CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ThisJRecordListRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<ThisJRecordListRsEntity> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only result and msg are written, in this order, which createFromParcel mirrors.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<ThisJRecordListRs> CREATOR = new Creator<ThisJRecordListRs>() {

        @Override
        public ThisJRecordListRs createFromParcel(Parcel source) {
            ThisJRecordListRs request = new ThisJRecordListRs();
            request.result = source.readString();
            request.msg = source.readString();
            return request;
        }

        @Override
        public ThisJRecordListRs[] newArray(int size) {
            return new ThisJRecordListRs[size];
        }
    };
}
