/*
 * Holds one option from the list inside GetBuyCarListRsEntity as strings and is rebuilt there
 * through its CREATOR. writeToParcel writes validity, type, value, des, valuedes and durl in that
 * order, and createFromParcel reads the same six in the same order. The outer list reads its
 * elements back to back, so a mismatch here corrupts every later element.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBuyCarListValidityEntity implements Parcelable {
    /**
     * validity : 7
     * type : 0
     * value : 100
     * des : 7天
     * valuedes : 100金币
     */

    public String validity;
    public String type;
    public String value;
    public String des;
    public String valuedes;
    public String durl;
    public String validtydes; //7天

    public static final Creator<GetBuyCarListValidityEntity> CREATOR = new Creator<GetBuyCarListValidityEntity>() {
        @Override
        public GetBuyCarListValidityEntity createFromParcel(Parcel in) {
            // Each readString fills the field at the same position in writeToParcel; six values
            // are read, no more.
            GetBuyCarListValidityEntity mGetBuyCarListValidityEntity = new GetBuyCarListValidityEntity();
            mGetBuyCarListValidityEntity.validity = in.readString();
            mGetBuyCarListValidityEntity.type = in.readString();

            mGetBuyCarListValidityEntity.value = in.readString();
            mGetBuyCarListValidityEntity.des = in.readString();

            mGetBuyCarListValidityEntity.valuedes = in.readString();
            mGetBuyCarListValidityEntity.durl = in.readString();
            return mGetBuyCarListValidityEntity;
        }

        @Override
        public GetBuyCarListValidityEntity[] newArray(int size) {
            return new GetBuyCarListValidityEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(validity);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(des);
        dest.writeString(valuedes);
        dest.writeString(durl);
    }
}
