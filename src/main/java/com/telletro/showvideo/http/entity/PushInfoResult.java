/*
 * Push reply wrapper holding the result code, message, a PushInfoEntity key and several lists;
 * only result and msg cross an Android parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PushInfoResult implements Parcelable {

    public String result;
    public String msg;
    /**
     * Here r_auth is a plain string, while PushInfoEntity holds a field of the same name typed as
     * UserLimitEntity.
     */
    public String r_auth;
    public PushInfoEntity key;
    public ArrayList<RedInfoEntity> redlist;

    public ArrayList<RoomGiftRankEntity> grlist;

    public ArrayList<FunctionItem> addlist;

    public ArrayList<GuideListEntity> guidelist;

    public ArrayList<MsgbgeffectEntity> msgbgeffectlist;
    /**
     * Reads result then msg, the order writeToParcel writes them; key and the lists are left null.
     */
    protected PushInfoResult(Parcel in) {
        result = in.readString();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushInfoResult> CREATOR = new Creator<PushInfoResult>() {
        @Override
        public PushInfoResult createFromParcel(Parcel in) {
            return new PushInfoResult(in);
        }

        @Override
        public PushInfoResult[] newArray(int size) {
            return new PushInfoResult[size];
        }
    };
}
