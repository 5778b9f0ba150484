/*
 * Reply to a car request with a position, made of result, message and a ParkCarInRoomRsEntity
 * payload. The Parcel methods write and read result and then msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkCarInRoomV7Rs implements Parcelable {

    public String result;
    public String msg;
    public ParkCarInRoomRsEntity key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // result is written before msg, the order createFromParcel reads them.
        parcel.writeString(this.result);
        parcel.writeString(this.msg);
    }

    public static final Parcelable.Creator<ParkCarInRoomV7Rs> CREATOR = new Parcelable.Creator<ParkCarInRoomV7Rs>() {
        @Override
        public ParkCarInRoomV7Rs createFromParcel(Parcel parcel) {
            ParkCarInRoomV7Rs deleteEntity = new ParkCarInRoomV7Rs();
            deleteEntity.result = parcel.readString();
            deleteEntity.msg = parcel.readString();
            return deleteEntity;
        }

        public ParkCarInRoomV7Rs[] newArray(int i) {
            return new ParkCarInRoomV7Rs[i];
        }
    };

}
