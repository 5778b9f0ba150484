/*
 * Holds the result, message and GetPlayRecordTwoKey of the second play-record response, with
 * Parcelable support.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPlayRecordTwoRs implements Parcelable {

    public String result;
    public String msg;
    public GetPlayRecordTwoKey key;


    public GetPlayRecordTwoRs( ){

    }


    /**
     * Only result and msg are written. key is Parcelable but is not included, so createFromParcel
     * leaves it null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<GetPlayRecordTwoRs> CREATOR = new Creator<GetPlayRecordTwoRs>() {
        @Override
        public  GetPlayRecordTwoRs createFromParcel(Parcel source) {
            GetPlayRecordTwoRs product = new  GetPlayRecordTwoRs();
            product.result= source.readString();
            product.msg= source.readString();
            return product;
        }

        @Override
        public GetPlayRecordTwoRs [] newArray(int size) {
            return new GetPlayRecordTwoRs[size];
        }
    };

}
