/*
 * Wraps a guardian list with its result and msg, and can cross Android components as a Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 7.87获取守护列表
 path = "/api/37.aspx";

 */
public class SelectGuardianListRs implements Parcelable{

    /**
     * list holds SelectGuardianListEntity items and is null until assigned; nothing in this class
     * creates it.
     */
    public ArrayList<SelectGuardianListEntity> list;
    public String result;
    public String msg;
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Only result and msg are written, and CREATOR reads just those two, so list is null after a
     * parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.msg);
    }
    public static final Parcelable.Creator<SelectGuardianListRs> CREATOR = new Creator<SelectGuardianListRs>() {
        @Override
        public SelectGuardianListRs createFromParcel(Parcel source) {
            SelectGuardianListRs instance = new SelectGuardianListRs();
            instance.result = source.readString();
            instance.msg = source.readString();
            return instance;
        }
        @Override
        public SelectGuardianListRs[] newArray(int size) {
            return new SelectGuardianListRs[size];
        }
    };
}
