/*
 * Holds one entry as twelve strings and a nested list of GetBuyCarListValidityEntity, and can be
 * passed as a Parcelable. writeToParcel writes the twelve strings in declaration order and then
 * the list through writeTypedList. The CREATOR reads the same sequence back; readTypedList fills
 * the list in place, using GetBuyCarListValidityEntity.CREATOR, so each element is rebuilt by that
 * class's own parcel code.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetBuyCarListRsEntity implements Parcelable {
    /**
     * carname : 卡车2
     * cargrowvalue : 0
     * carvalue : 5001
     * carid : 2
     * caroldvalue : 5100
     * carcount : 0.98
     * category : 1
     * carvaluedes : 5,001金币
     * isbuy : 1
     * carnamedes : 5.00元
     * rdes :
     * list : [{"validity":"7","type":"0","value":"100","des":"7天","valuedes":"100金币"},{"validity":"15","type":"0","value":"200","des":"15天","valuedes":"200金币"},{"validity":"30","type":"0","value":"300","des":"30天","valuedes":"300金币"}]
     */

    public ArrayList<GetBuyCarListValidityEntity> list = new ArrayList<>();
    public String carname;
    public String cargrowvalue;
    public String carimage;
    public String carvalue;
    public String carid;
    public String caroldvalue;
    public String carcount;
    public String category;
    public String carvaluedes;
    public String isbuy;
    public String carnamedes;
    public String rdes;

    public static final Creator<GetBuyCarListRsEntity> CREATOR = new Creator<GetBuyCarListRsEntity>() {
        @Override
        public GetBuyCarListRsEntity createFromParcel(Parcel in) {
            // A fresh instance means the list starts empty, so readTypedList ends up holding
            // exactly the elements that were written.
            GetBuyCarListRsEntity mGetBuyCarListRsEntity = new GetBuyCarListRsEntity();
            mGetBuyCarListRsEntity.carname = in.readString();

            mGetBuyCarListRsEntity.cargrowvalue = in.readString();
            mGetBuyCarListRsEntity.carimage = in.readString();

            mGetBuyCarListRsEntity.carvalue = in.readString();
            mGetBuyCarListRsEntity.carid = in.readString();

            mGetBuyCarListRsEntity.caroldvalue = in.readString();
            mGetBuyCarListRsEntity.carcount = in.readString();

            mGetBuyCarListRsEntity.category = in.readString();
            mGetBuyCarListRsEntity.carvaluedes = in.readString();

            mGetBuyCarListRsEntity.isbuy = in.readString();
            mGetBuyCarListRsEntity.carnamedes = in.readString();

            mGetBuyCarListRsEntity.rdes = in.readString();
            // Must stay last to match writeToParcel. writeTypedList stores the element count
            // before the elements, so reading the list earlier would take that count from a
            // string's slot. For example, with three validity entries the stream is twelve
            // strings, the count 3, then the three entries one after another, each from
            // GetBuyCarListValidityEntity.writeToParcel.
            in.readTypedList(mGetBuyCarListRsEntity.list, GetBuyCarListValidityEntity.CREATOR);

            return mGetBuyCarListRsEntity;
        }

        @Override
        public GetBuyCarListRsEntity[] newArray(int size) {
            return new GetBuyCarListRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carname);
        dest.writeString(cargrowvalue);
        dest.writeString(carimage);
        dest.writeString(carvalue);
        dest.writeString(carid);
        dest.writeString(caroldvalue);
        dest.writeString(carcount);
        dest.writeString(category);
        dest.writeString(carvaluedes);
        dest.writeString(isbuy);
        dest.writeString(carnamedes);
        dest.writeString(rdes);
        // Written after rdes, the last string, so that createFromParcel can read all twelve
        // strings before the list.
        dest.writeTypedList(list);
    }
}
