/*
 * Pairs a type string with a list of GetBuyCarListRsEntity, inherits BaseRequest's fields and can
 * travel as a Parcelable. The parcel holds type alone: writeToParcel writes it, and the CREATOR
 * reads it into a new instance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetBuyCarList extends BaseRequest implements Parcelable {
    public String type;
    public ArrayList<GetBuyCarListRsEntity> list;

    public static final Creator<GetBuyCarList> CREATOR = new Creator<GetBuyCarList>() {
        @Override
        public GetBuyCarList createFromParcel(Parcel in) {
            // New instance from the implicit no-argument constructor, with type as the only value
            // read.
            GetBuyCarList mGetBuyCarList = new GetBuyCarList();
            mGetBuyCarList.type = in.readString();
            return mGetBuyCarList;
        }

        @Override
        public GetBuyCarList[] newArray(int size) {
            return new GetBuyCarList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }
}
