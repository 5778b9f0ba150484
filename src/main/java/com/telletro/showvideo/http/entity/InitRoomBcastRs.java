/*
 * Holds a result, a msg and a list of price options, and passes all three through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InitRoomBcastRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<InitRoomBcastRsEntity> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.msg);
        // writeTypedList marks a null list so that createFromParcel gets null back, and writes
        // each element through that element's own writeToParcel.
        dest.writeTypedList(this.list);
    }

    public static final Creator<InitRoomBcastRs> CREATOR = new Creator<InitRoomBcastRs>() {
        @Override
        public InitRoomBcastRs createFromParcel(Parcel source) {
            InitRoomBcastRs result = new InitRoomBcastRs();
            result.result = source.readString();
            result.msg = source.readString();
            // Each element is rebuilt by InitRoomBcastRsEntity.CREATOR, which must read exactly
            // what that entity wrote.
            result.list = source.createTypedArrayList(InitRoomBcastRsEntity.CREATOR);
            return result;
        }

        @Override
        public InitRoomBcastRs[] newArray(int size) {
            return new InitRoomBcastRs[size];
        }
    };
}
