/*
 * Holds a status code, a message and a ValidateLoginEntity key. As a Parcelable it writes only
 * result and then msg, and CREATOR reads them back in that order, so a copy rebuilt from a Parcel
 * has key left null.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录响应
 */
public class ValidateLoginRs implements Parcelable {

    public String result; // 返回状态码

    public String msg; // 返回提示语句

    public ValidateLoginEntity key; // 返回对象

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<ValidateLoginRs> CREATOR = new Creator<ValidateLoginRs>() {

        @Override
        public ValidateLoginRs createFromParcel(Parcel source) {

            ValidateLoginRs rs = new ValidateLoginRs();
            rs.result = source.readString();
            rs.msg = source.readString();

            return rs;
        }

        @Override
        public ValidateLoginRs[] newArray(int size) {
            return new ValidateLoginRs[size];
        }
    };
}
