/*
 * Holds a title, a description and a list of GetPlayRecordTwoListEntity items, and moves all three
 * through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetPlayRecordTwoKey implements Parcelable {

    public  String  title;
    public String  des;
    public ArrayList<GetPlayRecordTwoListEntity> list;


    public GetPlayRecordTwoKey( ){

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(des);
        // writeTypedList flattens each element through its own writeToParcel, and a null list is
        // written as -1. createTypedArrayList below rebuilds the elements with
        // GetPlayRecordTwoListEntity.CREATOR and returns null for that -1.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetPlayRecordTwoKey> CREATOR = new Creator<GetPlayRecordTwoKey>() {
        @Override
        public GetPlayRecordTwoKey createFromParcel(Parcel source) {
            GetPlayRecordTwoKey product = new  GetPlayRecordTwoKey();
            product.title= source.readString();
            product.des= source.readString();
            product.list= source.createTypedArrayList(GetPlayRecordTwoListEntity.CREATOR);
            return product;
        }

        @Override
        public GetPlayRecordTwoKey[] newArray(int size) {
            return new GetPlayRecordTwoKey[size];
        }
    };
 
}
