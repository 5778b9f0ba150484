/*
 * Holds five strings and moves them through a Parcel. There is no Parcel constructor: CREATOR
 * creates an instance with the default constructor and assigns type, d_title, d_content,
 * dialog_des and des in the order writeToParcel wrote them. GetDayRewardRs nests an instance of it
 * with writeParcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDayRewardKey implements Parcelable {

    public String type;
    public String d_title;
    public String d_content;
    public String dialog_des;
    public String des;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(d_title);
        dest.writeString(d_content);
        dest.writeString(dialog_des);
        dest.writeString(des);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDayRewardKey> CREATOR = new Creator<GetDayRewardKey>() {
        @Override
        public GetDayRewardKey createFromParcel(Parcel in) {
            GetDayRewardKey key = new GetDayRewardKey();
            key.type = in.readString();
            key.d_title = in.readString();
            key.d_content = in.readString();
            key.dialog_des = in.readString();
            key.des = in.readString();
            return key;
        }

        @Override
        public GetDayRewardKey[] newArray(int size) {

            // Returns an array whose slots are all null.
            return new GetDayRewardKey[size];
        }
    };
}
