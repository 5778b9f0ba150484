/*
 * Holds a room-list response, result, msg and a list of chat rooms, as a Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetRRoomListRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<ChatroomRsEntity> list;

    public static final Creator<GetRRoomListRs> CREATOR = new Creator<GetRRoomListRs>() {
        @Override
        public GetRRoomListRs createFromParcel(Parcel source) {
            GetRRoomListRs entity = new GetRRoomListRs();
            // The list is not parcelled, so it is null on every copy built here. result must be
            // read before msg to match writeToParcel.
            entity.result = source.readString();
            entity.msg = source.readString();
            return entity;
        }

        @Override
        public GetRRoomListRs[] newArray(int size) {
            return new GetRRoomListRs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }
}
