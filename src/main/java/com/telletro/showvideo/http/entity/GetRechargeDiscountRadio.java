/*
 * One discount entry with max, min and sign strings, made Parcelable through a Parcel-reading
 * constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRechargeDiscountRadio implements Parcelable {
    public String max;
    public String min;
    public String sign;

    /**
     * This is the only constructor, so an instance built in code needs a Parcel. It reads max
     * before min, the reverse of the field names' usual pairing.
     */
    protected GetRechargeDiscountRadio(Parcel in) {
        max = in.readString();
        min = in.readString();
        sign = in.readString();
    }

    public static final Creator<GetRechargeDiscountRadio> CREATOR = new Creator<GetRechargeDiscountRadio>() {
        @Override
        public GetRechargeDiscountRadio createFromParcel(Parcel in) {
            return new GetRechargeDiscountRadio(in);
        }

        @Override
        public GetRechargeDiscountRadio[] newArray(int size) {
            return new GetRechargeDiscountRadio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order max, min, sign mirrors the constructor; swapping max and min on one side
        // alone would exchange their values.
        dest.writeString(max);
        dest.writeString(min);
        dest.writeString(sign);
    }
}
