/*
 * Parcelable with three strings, propid, count and propprice, written and read in that same order.
 */
package com.telletro.showvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangePropsInfoEntity implements Parcelable {
    public String propid;
    public String count;
    public String propprice;
    public static final Creator<ExchangePropsInfoEntity> CREATOR = new Creator<ExchangePropsInfoEntity>() {

        @Override
        public ExchangePropsInfoEntity createFromParcel(Parcel source) {
            ExchangePropsInfoEntity e = new ExchangePropsInfoEntity();
            e.propid = source.readString();
            e.count = source.readString();
            e.propprice = source.readString();
            return e;
        }

        @Override
        public ExchangePropsInfoEntity[] newArray(int size) {
            return new ExchangePropsInfoEntity[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must stay propid, count, propprice to match createFromParcel. Swapping two writes
     * would silently swap the values on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propid);
        dest.writeString(count);
        dest.writeString(propprice);
    }
}
