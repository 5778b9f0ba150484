/*
 * Parcelable pairing a string p with a list c of AddressCityEntity. The parcel holds p and then
 * the typed list, and the creator reads them back in that order using AddressCityEntity.CREATOR.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AddressEntity implements Parcelable {
    public String p;
    public ArrayList<AddressCityEntity> c;
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {

        @Override
        public AddressEntity createFromParcel(Parcel source) {
            AddressEntity e = new AddressEntity();
            e.p = source.readString();
            // A fresh list is made first because readTypedList fills an existing list, so c is a
            // non-null list after unparceling.
            e.c = new ArrayList<AddressCityEntity>();
            source.readTypedList(e.c, AddressCityEntity.CREATOR);
            return e;
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p);
        dest.writeTypedList(c);

    }

}
