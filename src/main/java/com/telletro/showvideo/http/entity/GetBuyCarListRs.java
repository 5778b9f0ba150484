/*
 * Carries a result code, a message and a list of GetBuyCarListRsEntity. The parcel holds result
 * and msg, written and read in that order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetBuyCarListRs implements Parcelable {
    public String result;
    public String msg;
    public ArrayList<GetBuyCarListRsEntity> list;

    public static final Creator<GetBuyCarListRs> CREATOR = new Creator<GetBuyCarListRs>() {
        @Override
        public GetBuyCarListRs createFromParcel(Parcel in) {
            GetBuyCarListRs mGetBuyCarListRs = new GetBuyCarListRs();
            // Reads result before msg to match writeToParcel.
            mGetBuyCarListRs.result = in.readString();
            mGetBuyCarListRs.msg = in.readString();
            return mGetBuyCarListRs;
        }

        @Override
        public GetBuyCarListRs[] newArray(int size) {
            return new GetBuyCarListRs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }
}
