/*
 * Parcelable reply for the pinfo-based prop exchange, with the same shape as the single-prop
 * reply. Result, message, balances, the confirmation flag and prompt, count and propid travel as
 * eight strings. The nested key entity is not parcelled, so CREATOR always leaves it null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangePropsV7Rs implements Parcelable {
    public String result;//键值
    public String msg;//消息

    public String myGold;//用户虹贝

    public String myIntegral;//用户U币
    public String isconfirm;//是否确认
    /**
     * Prompt text to show the user when the server asks for confirmation through isconfirm.
     */
    public String dcontent;//确认提示信息
    public String count;
    public String propid;
    public IntegralExchangeEntity key;

    public static final Parcelable.Creator<ExchangePropsV7Rs> CREATOR = new Parcelable.Creator<ExchangePropsV7Rs>() {

        @Override
        public ExchangePropsV7Rs createFromParcel(Parcel source) {
            ExchangePropsV7Rs exchangePropsV7Rs = new ExchangePropsV7Rs();
            // The read order must stay identical to writeToParcel: result, msg, myGold,
            // myIntegral, isconfirm, dcontent, count, propid. Because every value is a string, a
            // reordering would silently swap contents rather than throw.
            exchangePropsV7Rs.result = source.readString();
            exchangePropsV7Rs.msg = source.readString();
            exchangePropsV7Rs.myGold = source.readString();
            exchangePropsV7Rs.myIntegral = source.readString();
            exchangePropsV7Rs.isconfirm = source.readString();
            exchangePropsV7Rs.dcontent = source.readString();
            exchangePropsV7Rs.count = source.readString();
            exchangePropsV7Rs.propid = source.readString();
            return exchangePropsV7Rs;
        }

        @Override
        public ExchangePropsV7Rs[] newArray(int size) {
            return new ExchangePropsV7Rs[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(myGold);
        dest.writeString(myIntegral);
        dest.writeString(isconfirm);
        dest.writeString(dcontent);
        dest.writeString(count);
        dest.writeString(propid);
    }
}
