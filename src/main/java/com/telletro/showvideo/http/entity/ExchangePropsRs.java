/*
 * Parcelable reply for a prop exchange. It carries the result, the message, balances, a
 * confirmation flag with its prompt text, and the echoed count and propid. Only the eight string
 * fields cross a Parcel; the nested key entity is not written, so instances rebuilt by CREATOR
 * have key null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangePropsRs implements Parcelable {
    public String result;//键值
    public String msg;//消息

    public String myGold;//用户虹贝

    public String myIntegral;//用户U币
    /**
     * Returned with dcontent so the caller can show a confirmation prompt before resending the
     * request.
     */
    public String isconfirm;//是否确认
    public String dcontent;//确认提示信息
    public String count;
    public String propid;
    public IntegralExchangeEntity key;

    public static final Parcelable.Creator<ExchangePropsRs> CREATOR = new Parcelable.Creator<ExchangePropsRs>() {

        @Override
        public ExchangePropsRs createFromParcel(Parcel source) {
            ExchangePropsRs exchangePropsRs = new ExchangePropsRs();
            // Reads follow writeToParcel field by field, result through propid. Adding a field
            // means adding it at the same position on both sides, otherwise every later value
            // shifts by one.
            exchangePropsRs.result = source.readString();
            exchangePropsRs.msg = source.readString();
            exchangePropsRs.myGold = source.readString();
            exchangePropsRs.myIntegral = source.readString();
            exchangePropsRs.isconfirm = source.readString();
            exchangePropsRs.dcontent = source.readString();
            exchangePropsRs.count = source.readString();
            exchangePropsRs.propid = source.readString();
            return exchangePropsRs;
        }

        @Override
        public ExchangePropsRs[] newArray(int size) {
            return new ExchangePropsRs[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so zero is returned.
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
