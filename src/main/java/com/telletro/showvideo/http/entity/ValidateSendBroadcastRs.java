/*
 * Holds a status code, a message and a GameCoinChangeEntity key. Parceling writes only result and
 * then msg, and CREATOR reads them in that order, so key is null on a copy rebuilt from a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送广播响应
 */
public class ValidateSendBroadcastRs implements Parcelable {

    public String result; // 返回状态码

    public String msg; // 返回提示语句

    public GameCoinChangeEntity key; // 返回对象

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with createFromParcel below.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<ValidateSendBroadcastRs> CREATOR = new Creator<ValidateSendBroadcastRs>() {

        @Override
        public ValidateSendBroadcastRs createFromParcel(Parcel source) {

            ValidateSendBroadcastRs rs = new ValidateSendBroadcastRs();
            rs.result = source.readString();
            rs.msg = source.readString();
            return rs;
        }

        @Override
        public ValidateSendBroadcastRs[] newArray(int size) {
            return new ValidateSendBroadcastRs[size];
        }
    };
}
