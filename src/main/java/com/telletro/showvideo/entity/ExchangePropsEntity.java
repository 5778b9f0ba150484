/*
 * Parcelable exchange entry made of a price string and a list of ExchangePropsInfoEntity. It is
 * written as the string and then the typed list, and read back in that same order.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExchangePropsEntity implements Parcelable {
    public String price;
    /**
     * Created up front so that readTypedList in the creator appends into this list rather than
     * needing a new one.
     */
    public ArrayList<ExchangePropsInfoEntity> list = new ArrayList<>();
    public static final Creator<ExchangePropsEntity> CREATOR = new Creator<ExchangePropsEntity>() {

        @Override
        public ExchangePropsEntity createFromParcel(Parcel source) {
            ExchangePropsEntity e = new ExchangePropsEntity();
            e.price = source.readString();
            source.readTypedList(e.list, ExchangePropsInfoEntity.CREATOR);
            return e;
        }

        @Override
        public ExchangePropsEntity[] newArray(int size) {
            return new ExchangePropsEntity[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeTypedList(list);
    }
}
