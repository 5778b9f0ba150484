/*
 * Holds one title and content pair, used as an element of GetPlayRecordTwoKey.list, and moves it
 * through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class  GetPlayRecordTwoListEntity implements Parcelable {

    public  String title;
    public String  content;

    public GetPlayRecordTwoListEntity( ){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * title is written before content, and createFromParcel reads them in that order. Changing one
     * side without the other swaps the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }


    public static final Parcelable.Creator<GetPlayRecordTwoListEntity> CREATOR = new Creator<GetPlayRecordTwoListEntity>() {
        @Override
        public GetPlayRecordTwoListEntity createFromParcel(Parcel source) {
            GetPlayRecordTwoListEntity product = new GetPlayRecordTwoListEntity();
            product.title= source.readString();
            product.content= source.readString();
            return product;
        }

        @Override
        public  GetPlayRecordTwoListEntity[] newArray(int size) {
            return new  GetPlayRecordTwoListEntity[size];
        }
    };





}
