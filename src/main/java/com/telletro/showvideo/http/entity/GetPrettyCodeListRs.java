/*
 * Holds the result, message and GetPrettyCodeListRsEntity list of a pretty-code response, with
 * Parcelable support.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetPrettyCodeListRs implements Parcelable{
    
    public String result;
    public String msg;
    public  ArrayList<GetPrettyCodeListRsEntity> list;
    
    
    

    public GetPrettyCodeListRs(  ){
 
    }

    /**
     * Writes result and then msg. list is not written, so a copy from createFromParcel has a null
     * list even though its elements are Parcelable.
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

    public static final Parcelable.Creator<GetPrettyCodeListRs> CREATOR = new Parcelable.Creator<GetPrettyCodeListRs>(){
        
        @Override
        public GetPrettyCodeListRs createFromParcel(Parcel source) {
            
            GetPrettyCodeListRs mItemRs = new GetPrettyCodeListRs();
            mItemRs.result = source.readString();
            mItemRs.msg = source.readString();
            return mItemRs;
        }

        @Override
        public GetPrettyCodeListRs[] newArray(int size) {
            return new GetPrettyCodeListRs[size];
        }
    };
 
}
