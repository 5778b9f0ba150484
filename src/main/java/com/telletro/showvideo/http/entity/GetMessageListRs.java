/*
 * Response holder for a message list. It carries result, msg and three lists of MessageEntityRs
 * named plist, slist and aglist, and implements Parcelable through CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetMessageListRs implements Parcelable {
    public String result;
    public String msg;

    public ArrayList<MessageEntityRs> plist;
    public ArrayList<MessageEntityRs> slist;
    public ArrayList<MessageEntityRs> aglist;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // None of the three lists is written. A copy rebuilt by createFromParcel reads back only
        // result and msg, in this order, and its lists are null.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<GetMessageListRs> CREATOR = new Creator<GetMessageListRs>() {

        @Override
        public GetMessageListRs[] newArray(int size) {
            return new GetMessageListRs[size];
        }

        @Override
        public GetMessageListRs createFromParcel(Parcel source) {
            GetMessageListRs getmessagelistrs = new GetMessageListRs();
            getmessagelistrs.result = source.readString();
            getmessagelistrs.msg = source.readString();
            return getmessagelistrs;
        }
    };

}
