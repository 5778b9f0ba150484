/*
 * Wraps the identity response (result, msg and a key entity holding a url) and passes it through a
 * Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentityRs implements Parcelable {

    public String result;
    public String msg;
    public IdentityRsEntity key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only result and msg are written, in that order. key is not written, so createFromParcel
        // returns an instance whose key is null.
        dest.writeString(this.result);
        dest.writeString(this.msg);
    }

    public static final Creator<IdentityRs> CREATOR = new Creator<IdentityRs>() {
        @Override
        public IdentityRs createFromParcel(Parcel source) {
            IdentityRs result = new IdentityRs();
            result.result = source.readString();
            result.msg = source.readString();
            return result;
        }

        @Override
        public IdentityRs[] newArray(int size) {
            return new IdentityRs[size];
        }
    };
}
