/*
 * Response holder for a devote list with result, msg, a type string and two lists of
 * DevoteListRsEntity, totallist and todaylist, made Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetNewDevoteListRs implements Parcelable {
    public String result;
    public String msg;
    public String type;
    public ArrayList<DevoteListRsEntity> totallist;
    public ArrayList<DevoteListRsEntity> todaylist;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings are written, result, msg and type, and createFromParcel reads them in this
        // order. The two lists are not written and are null after rebuilding.
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(type);
    }

    public static final Creator<GetNewDevoteListRs> CREATOR = new Creator<GetNewDevoteListRs>() {

        @Override
        public GetNewDevoteListRs[] newArray(int size) {
            return new GetNewDevoteListRs[size];
        }

        @Override
        public GetNewDevoteListRs createFromParcel(Parcel source) {
            GetNewDevoteListRs getnewdevotelistrs = new GetNewDevoteListRs();
            getnewdevotelistrs.result = source.readString();
            getnewdevotelistrs.msg = source.readString();
            getnewdevotelistrs.type = source.readString();
            return getnewdevotelistrs;
        }
    };
}
