/*
 * Carries the reply listing GetIDSoonEntity items, together with a result code and a message. Only
 * result and msg are written to the parcel, in the order that createFromParcel reads them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetIDSoonListRs implements Parcelable {
    /**
     * The list has no initializer and is null until assigned.
     */
    public ArrayList<GetIDSoonEntity> list;
    public String result;
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);

    }
    
    public static final Parcelable.Creator<GetIDSoonListRs> CREATOR 
    = new Parcelable.Creator<GetIDSoonListRs>() {
        public GetIDSoonListRs createFromParcel(Parcel in) {
            GetIDSoonListRs info=new GetIDSoonListRs();
            info.result = in.readString();
            info.msg = in.readString();
            return info;
        }
        public GetIDSoonListRs[] newArray(int size) {
            return new GetIDSoonListRs[size];
        }
    };
}
