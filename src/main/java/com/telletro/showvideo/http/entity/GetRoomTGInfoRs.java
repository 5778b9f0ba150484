/*
 * Carries the result, message and key entity of the room gift-total reply, and lets them pass
 * between Android components as a Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 获取礼物总数返回
 */
public class GetRoomTGInfoRs implements Parcelable {
    public String result,msg;
    public GetRoomTGInfoRsEntity key;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only result and msg go into the parcel, in this order, and createFromParcel reads them
        // back in the same order. A copy rebuilt from the parcel therefore has key set to null.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<GetRoomTGInfoRs> CREATOR = new Creator<GetRoomTGInfoRs>() {
        @Override
        public GetRoomTGInfoRs createFromParcel(Parcel source) {
            GetRoomTGInfoRs temp=new GetRoomTGInfoRs();
            temp.result=source.readString();
            temp.msg=source.readString();
            return temp;
        }

        @Override
        public GetRoomTGInfoRs[] newArray(int size) {
            return new GetRoomTGInfoRs[size];
        }
    };
}
