/*
 * Response holder for the latest messages: result, msg and four single MessageEntityRs fields,
 * pkey, dkey, agkey and skey, with Parcelable support.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNewLatestMessageRs implements Parcelable {
    public String result;
    public String msg;
    public MessageEntityRs pkey;
    public MessageEntityRs dkey;
    public MessageEntityRs agkey;
    public MessageEntityRs skey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only result and msg enter the parcel, in that order. The four MessageEntityRs fields are
        // not written, so a rebuilt object has them null.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<GetNewLatestMessageRs> CREATOR = new Creator<GetNewLatestMessageRs>() {

        @Override
        public GetNewLatestMessageRs[] newArray(int size) {
            return new GetNewLatestMessageRs[size];
        }

        @Override
        public GetNewLatestMessageRs createFromParcel(Parcel source) {
            GetNewLatestMessageRs getNewLatestMessageRs = new GetNewLatestMessageRs();
            getNewLatestMessageRs.result = source.readString();
            getNewLatestMessageRs.msg = source.readString();
            return getNewLatestMessageRs;
        }
    };
}
