/*
 * Carries a result, a message and a nested GetDayRewardKey through a Parcel. CREATOR reads the two
 * strings and then the key, in the order writeToParcel wrote them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每日奖励的返回类
 */
public class GetDayRewardRs implements Parcelable {

    public String result;
    public String msg;
    public GetDayRewardKey key;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeParcelable(key,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDayRewardRs> CREATOR = new Creator<GetDayRewardRs>() {
        @Override
        public GetDayRewardRs createFromParcel(Parcel in) {
            GetDayRewardRs rs = new GetDayRewardRs();
            rs.result = in.readString();
            rs.msg = in.readString();
            // readParcelable uses GetDayRewardKey's class loader to resolve the class name that
            // writeParcelable stored, then calls that class's CREATOR. A null key comes back as
            // null.
            rs.key = in.readParcelable(GetDayRewardKey.class.getClassLoader());
            return rs;
        }

        @Override
        public GetDayRewardRs[] newArray(int size) {
            return new GetDayRewardRs[size];
        }
    };
}
