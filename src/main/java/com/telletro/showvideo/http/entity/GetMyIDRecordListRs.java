/*
 * Response holder for the record list, pairing result and msg with a list of
 * GetMyIDRecordListRsEntity, and made Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetMyIDRecordListRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<GetMyIDRecordListRsEntity> list;

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flag set is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is result then msg, mirrored by createFromParcel. list is not part of
        // it and is null on a rebuilt object.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<GetMyIDRecordListRs> CREATOR = new Creator<GetMyIDRecordListRs>() {

        @Override
        public GetMyIDRecordListRs[] newArray(int size) {
            return new GetMyIDRecordListRs[size];
        }

        @Override
        public GetMyIDRecordListRs createFromParcel(Parcel source) {
            GetMyIDRecordListRs getMyIDRecordListRs = new GetMyIDRecordListRs();
            getMyIDRecordListRs.result = source.readString();
            getMyIDRecordListRs.msg = source.readString();
            return getMyIDRecordListRs;
        }
    };
}
