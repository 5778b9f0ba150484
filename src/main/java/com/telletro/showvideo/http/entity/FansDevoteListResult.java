/*
 * Reply for the fans contribution list. result, msg and type cross a Parcel, while the list of
 * FansDevoteEntity is kept only in memory.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FansDevoteListResult implements Parcelable {
    public String result;
    public String msg;
    public String type;
    // list is not written to the parcel
    public ArrayList<FansDevoteEntity> list;

    /**
     * Reads result, msg and type in the same order writeToParcel writes them; list stays null on
     * instances built this way.
     */
    protected FansDevoteListResult(Parcel in) {
        result = in.readString();
        msg = in.readString();
        type = in.readString();
    }

    /**
     * Creates instances only through the protected Parcel constructor.
     */
    public static final Creator<FansDevoteListResult> CREATOR = new Creator<FansDevoteListResult>() {
        @Override
        public FansDevoteListResult createFromParcel(Parcel in) {
            return new FansDevoteListResult(in);
        }

        @Override
        public FansDevoteListResult[] newArray(int size) {
            return new FansDevoteListResult[size];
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
        dest.writeString(type);
    }
}
