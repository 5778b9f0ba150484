/*
 * Response holder for a medal list: result, msg and a list of GetMedalListRsEntity items, passable
 * through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetMedalListRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<GetMedalListRsEntity> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel content is just result then msg. list is not written, so an object from
        // createFromParcel has list null and holds only those two strings.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<GetMedalListRs> CREATOR = new Creator<GetMedalListRs>() {

        @Override
        public GetMedalListRs[] newArray(int size) {
            return new GetMedalListRs[size];
        }

        @Override
        public GetMedalListRs createFromParcel(Parcel source) {
            GetMedalListRs getmedallistrs = new GetMedalListRs();
            getmedallistrs.result = source.readString();
            getmedallistrs.msg = source.readString();
            return getmedallistrs;
        }
    };
}
