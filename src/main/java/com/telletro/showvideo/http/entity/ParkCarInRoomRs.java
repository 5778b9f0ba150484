/*
 * Reply to a car request, made of result, message, type and description strings plus a
 * ParkCarInRoomRsEntity payload. The four strings are written to and read from an Android Parcel
 * in one order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkCarInRoomRs implements Parcelable {

    public String result;
    public String msg;
    public String type;
    public String des;
    public ParkCarInRoomRsEntity key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is result, msg, type, des, and createFromParcel must read them in the same
        // sequence.
        parcel.writeString(this.result);
        parcel.writeString(this.msg);
        parcel.writeString(this.type);
        parcel.writeString(this.des);
    }

    public static final Parcelable.Creator<ParkCarInRoomRs> CREATOR = new Parcelable.Creator<ParkCarInRoomRs>() {
        @Override
        public ParkCarInRoomRs createFromParcel(Parcel parcel) {
            // Reads the four strings back in write order; nulls stay null.
            ParkCarInRoomRs deleteEntity = new ParkCarInRoomRs();
            deleteEntity.result = parcel.readString();
            deleteEntity.msg = parcel.readString();
            deleteEntity.type = parcel.readString();
            deleteEntity.des = parcel.readString();
            return deleteEntity;
        }

        public ParkCarInRoomRs[] newArray(int i) {
            return new ParkCarInRoomRs[i];
        }
    };

}
