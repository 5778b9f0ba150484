/*
 * Holds a response of result, msg and a key entity, and passes it through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InitBPhoneRs implements Parcelable {

    public String result;
    public String msg;
    public InitBPhoneRsEntity key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes result and msg only, in that order. key is left out, so a copy made by
        // createFromParcel has key null.
        dest.writeString(this.result);
        dest.writeString(this.msg);
    }

    public static final Creator<InitBPhoneRs> CREATOR = new Creator<InitBPhoneRs>() {
        @Override
        public InitBPhoneRs createFromParcel(Parcel source) {
            InitBPhoneRs result = new InitBPhoneRs();
            result.result = source.readString();
            result.msg = source.readString();
            return result;
        }

        // Returns an array whose slots are all null until Parcel fills them.
        @Override
        public InitBPhoneRs[] newArray(int size) {
            return new InitBPhoneRs[size];
        }
    };
}
