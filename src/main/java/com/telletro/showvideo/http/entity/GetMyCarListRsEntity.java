/*
 * One car entry of six strings, written to and rebuilt from an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMyCarListRsEntity implements Parcelable {
    public String carid;
    public String carname;
    public String cargrowvalue;
    public String carimage;
    public String validity;
    public String ischeck;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is carid, carname, cargrowvalue, carimage, validity, ischeck. Every field is
        // a String, so the layout is just six writeString calls that createFromParcel must read in
        // the same sequence.
        dest.writeString(carid);
        dest.writeString(carname);
        dest.writeString(cargrowvalue);
        dest.writeString(carimage);
        dest.writeString(validity);
        dest.writeString(ischeck);
    }

    public static final Creator<GetMyCarListRsEntity> CREATOR = new Creator<GetMyCarListRsEntity>() {

        @Override
        public GetMyCarListRsEntity[] newArray(int size) {
            return new GetMyCarListRsEntity[size];
        }

        @Override
        public GetMyCarListRsEntity createFromParcel(Parcel source) {
            // Fields left null on the writer come back null here, since Parcel writes and reads
            // null strings; no default is filled in.
            GetMyCarListRsEntity getMessageListRq = new GetMyCarListRsEntity();
            getMessageListRq.carid = source.readString();
            getMessageListRq.carname = source.readString();
            getMessageListRq.cargrowvalue = source.readString();
            getMessageListRq.carimage = source.readString();
            getMessageListRq.validity = source.readString();
            getMessageListRq.ischeck = source.readString();
            return getMessageListRq;
        }
    };
}
