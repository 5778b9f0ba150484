/*
 * Holds the result, message and GetPlayRecordKey of a play-record response, with Parcelable
 * support for result and msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPlayRecordRs implements Parcelable {
    public String result;
    public String msg;
    public GetPlayRecordKey key;


    public GetPlayRecordRs( ){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only result and msg cross the Parcel. GetPlayRecordKey is not Parcelable, and key is null
     * after createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<GetPlayRecordRs> CREATOR = new Parcelable.Creator<GetPlayRecordRs>(){

        @Override
        public GetPlayRecordRs createFromParcel(Parcel in) {
            GetPlayRecordRs mFeedRs = new GetPlayRecordRs();
            mFeedRs.result= in.readString();
            mFeedRs.msg= in.readString();
            return mFeedRs;
        }

        @Override
        public GetPlayRecordRs[] newArray(int size) {
            return new GetPlayRecordRs[size];
        }
    };





}
