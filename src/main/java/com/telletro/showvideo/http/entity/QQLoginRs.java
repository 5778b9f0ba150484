/*
 * Holds the QQ login reply fields, parses them from a JSON string with Gson, and can cross Android
 * parcels with all nine strings in declared order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

/** QQ登录返回 */
public class QQLoginRs implements  Parcelable {

    public String ret;//返回码

    public String pay_token;

    public String pf;

    public String openid;

    /**
     * Kept as the string received, not converted to a number.
     */
    public String expires_in;

    public String pfkey;

    public String msg;

    public String access_token;

    public String login_cost;

    /**
     * Ignores this instance and returns a new object: null for null or empty input. Otherwise Gson
     * fills fields whose names match the JSON keys, such as openid or access_token, and skips
     * unknown keys; malformed JSON makes Gson throw JsonSyntaxException.
     */
    public QQLoginRs getQQLoginRs(String resulut){
        QQLoginRs rs = null;
        if(!TextUtils.isEmpty(resulut)){
            Gson gson = new Gson();
            rs = gson.fromJson(resulut,QQLoginRs.class);
        }
        return rs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ret);
        dest.writeString(pay_token);
        dest.writeString(pf);
        dest.writeString(openid);
        dest.writeString(expires_in);
        dest.writeString(pfkey);
        dest.writeString(msg);
        dest.writeString(access_token);
        dest.writeString(login_cost);
    }
    public static final Creator<QQLoginRs>CREATOR=new Creator<QQLoginRs>() {


        @Override
        public QQLoginRs createFromParcel(Parcel source) {
            // Reads back in the order writeToParcel writes, from ret to login_cost; both sides
            // must change together.
            QQLoginRs qqLoginRs = new QQLoginRs();
            qqLoginRs.ret=source.readString();
            qqLoginRs.pay_token=source.readString();
            qqLoginRs.pf=source.readString();
            qqLoginRs.openid=source.readString();
            qqLoginRs. expires_in=source.readString();
            qqLoginRs.pfkey=source.readString();
            qqLoginRs.msg=source.readString();
            qqLoginRs.access_token=source.readString();
            qqLoginRs.login_cost=source.readString();
            return qqLoginRs;
        }

        @Override
        public QQLoginRs[] newArray(int size) {
            return new QQLoginRs[size];
        }
    };
}
