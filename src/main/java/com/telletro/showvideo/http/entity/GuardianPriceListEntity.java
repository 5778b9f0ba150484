/*
 * Groups a type value with a list of price entries and a list of explanations, and passes the
 * object through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GuardianPriceListEntity implements Parcelable {
    public String type;
    public ArrayList<GuardianPriceEntity> list;
    public ArrayList<GuardianExplain> tlist;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only type is written, so an instance rebuilt by createFromParcel has list and tlist null
        // even if the source held entries.
        dest.writeString(this.type);
    }

    public static final Creator<GuardianPriceListEntity> CREATOR = new Creator<GuardianPriceListEntity>() {
        @Override
        public GuardianPriceListEntity createFromParcel(Parcel source) {
            // Blank instance, filled with the single string written above.
            GuardianPriceListEntity result = new GuardianPriceListEntity();
            result.type = source.readString();
            return result;
        }

        @Override
        public GuardianPriceListEntity[] newArray(int size) {
            return new GuardianPriceListEntity[size];
        }
    };
}
