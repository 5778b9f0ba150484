/*
 * Parcelable reply for a bean exchange. The result, the message and two balances travel through a
 * Parcel, while the nested key entity is neither written nor read, so a copy rebuilt by CREATOR
 * has key null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeBeanV9 implements Parcelable{
    public String result;
    public String msg;
    public String myGold;//虹贝
    public String myUDou; //U豆
    public ExchangeBeanEntity key;

    public static final Parcelable.Creator<ExchangeBeanV9> CREATOR = new Parcelable.Creator<ExchangeBeanV9>() {

        @Override
        public ExchangeBeanV9 createFromParcel(Parcel source) {
            ExchangeBeanV9 exchangeBeanV9 = new ExchangeBeanV9();
            // The order result, msg, myGold, myUDou mirrors writeToParcel exactly; all four are
            // strings, so a mismatch would not throw but would shift values into the wrong fields.
            exchangeBeanV9.result = source.readString();
            exchangeBeanV9.msg = source.readString();
            exchangeBeanV9.myGold = source.readString();
            exchangeBeanV9.myUDou = source.readString();
            return exchangeBeanV9;
        }

        @Override
        public ExchangeBeanV9[] newArray(int size) {
            return new ExchangeBeanV9[size];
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
        dest.writeString(myGold);
        dest.writeString(myUDou);
    }
}
