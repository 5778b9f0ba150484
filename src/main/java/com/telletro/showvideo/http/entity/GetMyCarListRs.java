/*
 * Response holder for the car list: result, msg and a list of GetMyCarListRsEntity, made
 * Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetMyCarListRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<GetMyCarListRsEntity> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two strings are written, result first, and createFromParcel mirrors that order.
        // list stays null on the rebuilt object, so the car entries do not survive a trip through
        // the parcel.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<GetMyCarListRs> CREATOR = new Creator<GetMyCarListRs>() {

        @Override
        public GetMyCarListRs[] newArray(int size) {
            return new GetMyCarListRs[size];
        }

        @Override
        public GetMyCarListRs createFromParcel(Parcel source) {
            GetMyCarListRs getMessageListRq = new GetMyCarListRs();
            getMessageListRq.result = source.readString();
            getMessageListRq.msg = source.readString();
            return getMessageListRq;
        }
    };
}
