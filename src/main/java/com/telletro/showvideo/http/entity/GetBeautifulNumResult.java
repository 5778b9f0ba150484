/*
 * Carries a result code, a message, a GetBeautifulNumKey and a list of GetBeautifulNumItemEntity.
 * Parceling covers result and msg: writeToParcel writes them in that order, the Parcel constructor
 * reads them back, and the CREATOR simply delegates to that constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetBeautifulNumResult implements Parcelable {
    public String result;
    public String msg;
    public GetBeautifulNumKey key;
    public ArrayList<GetBeautifulNumItemEntity> list;

    /**
     * For code that builds the reply without a Parcel; every field starts null.
     */
    public GetBeautifulNumResult() {
    }

    /**
     * Reads in the same order writeToParcel writes, result first.
     */
    public GetBeautifulNumResult(Parcel in) {
        result = in.readString();
        msg = in.readString();
    }

    public static final Creator<GetBeautifulNumResult> CREATOR = new Creator<GetBeautifulNumResult>() {
        @Override
        public GetBeautifulNumResult createFromParcel(Parcel in) {
            return new GetBeautifulNumResult(in);
        }

        @Override
        public GetBeautifulNumResult[] newArray(int size) {
            return new GetBeautifulNumResult[size];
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
