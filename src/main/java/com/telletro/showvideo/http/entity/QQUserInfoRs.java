/*
 * Holds a QQ user profile parsed from JSON with Gson and can cross Android parcels; only nickname,
 * gender, province and figureurl are parceled.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

/** 获取腾讯用户信息请求返回 */
public class QQUserInfoRs  extends BaseRequest  implements  Parcelable {
    /**
     * Returns a new object and leaves this one untouched: null for null or empty input. Otherwise
     * Gson maps JSON keys onto same-named fields, including fields inherited from BaseRequest.
     */
    public QQUserInfoRs getQQLoginRs(String resulut){
        QQUserInfoRs rs = null;
        if(!TextUtils.isEmpty(resulut)){
            Gson gson = new Gson();
            rs = gson.fromJson(resulut,QQUserInfoRs.class);
        }
        return rs;
    }
    public String nickname;//用户昵称
    public String gender;//性别
    public String province;//用户的省
    public String figureurl;//头像url
    /**
     * openid and accesstoken are filled by Gson but are not written to the parcel, so a rebuilt
     * object has them null.
     */
    public String openid;//用户唯一标识符
    public String accesstoken;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(province);
        dest.writeString(figureurl);
    }
    public static final Creator<QQUserInfoRs>CREATOR=new Creator<QQUserInfoRs>() {


        @Override
        public QQUserInfoRs createFromParcel(Parcel source) {
            QQUserInfoRs qqLoginRs = new QQUserInfoRs();
            qqLoginRs.nickname=source.readString();
            qqLoginRs.gender=source.readString();
            qqLoginRs.province=source.readString();
            qqLoginRs.figureurl=source.readString();
            return qqLoginRs;
        }

        @Override
        public QQUserInfoRs[] newArray(int size) {
            return new QQUserInfoRs[size];
        }
    };
}
