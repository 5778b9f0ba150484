/*
 * Parcelable holder for one string n, written to and read from the parcel as a single string.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressCityEntity implements Parcelable {
    public String n;
    public static final Creator<AddressCityEntity> CREATOR = new Creator<AddressCityEntity>() {

        @Override
        public AddressCityEntity createFromParcel(Parcel source) {
            AddressCityEntity e = new AddressCityEntity();
            // Reads the one string that writeToParcel writes, so a null n round-trips as null.
            e.n = source.readString();
            return e;
        }

        @Override
        public AddressCityEntity[] newArray(int size) {
            return new AddressCityEntity[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(n);

    }
}
