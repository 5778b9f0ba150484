/*
 * Holds a short goods entry of sku, picture, name, pcount and time, all as strings, and
 * round-trips it through an Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetIDSoonEntity implements Parcelable{
    public String sku;
    public String goodspic;
    public String goodsname;
    public String pcount;
    public String time;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The five strings are written in declaration order, and createFromParcel below reads them
        // in that same order. A change to one side must be matched on the other; otherwise values
        // shift into the wrong fields.
        parcel.writeString(sku);
        parcel.writeString(goodspic);
        parcel.writeString(goodsname);
        parcel.writeString(pcount);
        parcel.writeString(time);
        
    }
    
    public static final Parcelable.Creator<GetIDSoonEntity> CREATOR = new Parcelable.Creator<GetIDSoonEntity>() {
        public GetIDSoonEntity createFromParcel(Parcel in) {
            GetIDSoonEntity info=new GetIDSoonEntity();
            info.sku = in.readString();
            info.goodspic = in.readString();
            info.goodsname = in.readString();
            info.pcount = in.readString();
            info.time = in.readString();
            return info;
        }
        public GetIDSoonEntity[] newArray(int size) {
            return new GetIDSoonEntity[size];
        }
    };
    
}
