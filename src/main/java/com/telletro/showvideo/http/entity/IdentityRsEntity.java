/*
 * Holds a single url string and moves it through a Parcel with one write and one matching read.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentityRsEntity implements Parcelable {
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public static final Creator<IdentityRsEntity> CREATOR = new Creator<IdentityRsEntity>() {
        @Override
        public IdentityRsEntity createFromParcel(Parcel source) {
            IdentityRsEntity result = new IdentityRsEntity();
            // A null url written above is read back as null, since writeString and readString both
            // carry null.
            result.url = source.readString();
            return result;
        }

        @Override
        public IdentityRsEntity[] newArray(int size) {
            return new IdentityRsEntity[size];
        }
    };
}
