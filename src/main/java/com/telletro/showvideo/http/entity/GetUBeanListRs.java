/*
 * Carries the U-bean list reply: result, message, price, gold balance and display strings, plus a
 * nested UBeanListEntity. All of it moves through an Android Parcel in one fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUBeanListRs implements Parcelable {
    public String result, msg, propprice, myGold, propprice_des, dou_url, dou_name, dou_des;
    public UBeanListEntity key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight strings are written in the same order createFromParcel reads them, followed by
        // key. Any new field must go in at the same position on both sides.
        dest.writeString(result);
        dest.writeString(msg);
        dest.writeString(propprice);
        dest.writeString(myGold);
        dest.writeString(propprice_des);
        dest.writeString(dou_url);
        dest.writeString(dou_name);
        dest.writeString(dou_des);
        // writeValue records the value's type along with the data, and a null key is written as a
        // null marker, so it reads back as null.
        dest.writeValue(key);
    }

    public static final Creator<GetUBeanListRs> CREATOR = new Creator<GetUBeanListRs>() {
        @Override
        public GetUBeanListRs createFromParcel(Parcel source) {
            GetUBeanListRs temp = new GetUBeanListRs();
            temp.result = source.readString();
            temp.msg = source.readString();
            temp.propprice = source.readString();
            temp.myGold = source.readString();
            temp.propprice_des = source.readString();
            temp.dou_url = source.readString();
            temp.dou_name = source.readString();
            temp.dou_des = source.readString();
            // readValue uses UBeanListEntity's class loader to rebuild the nested object. The cast
            // matches what writeToParcel stored in key.
            temp.key = (UBeanListEntity) source.readValue(UBeanListEntity.class.getClassLoader());
            return temp;
        }

        @Override
        public GetUBeanListRs[] newArray(int size) {
            return new GetUBeanListRs[size];
        }
    };
}
