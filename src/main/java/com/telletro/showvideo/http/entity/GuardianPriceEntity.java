/*
 * Carries one guardian price option as eight string fields and copies it through a Parcel.
 * writeToParcel and createFromParcel touch the same eight fields in the same order, so every field
 * survives a round trip. A new field needs a write and a read at matching positions.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GuardianPriceEntity implements Parcelable {
    public String price;
    public String durl;
    public String date;
    public String datedes;
    public String type;
    public String value;
    public String ndatades;
    /**
     * 计费类型 1优币 2萝卜币
     */
    public String pricetype;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Does not consult flags; each write is a nullable string, and readString returns null for a
     * value written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price);
        dest.writeString(this.durl);
        dest.writeString(this.date);
        dest.writeString(this.datedes);
        dest.writeString(this.type);
        dest.writeString(this.value);
        dest.writeString(this.ndatades);
        dest.writeString(this.pricetype);
    }

    public static final Creator<GuardianPriceEntity> CREATOR = new Creator<GuardianPriceEntity>() {
        @Override
        public GuardianPriceEntity createFromParcel(Parcel source) {
            // Blank instance, filled in the exact order writeToParcel uses.
            GuardianPriceEntity result = new GuardianPriceEntity();
            result.price = source.readString();
            result.durl = source.readString();
            result.date = source.readString();
            result.datedes = source.readString();
            result.type = source.readString();
            result.value = source.readString();
            result.ndatades = source.readString();
            result.pricetype = source.readString();
            return result;
        }

        @Override
        public GuardianPriceEntity[] newArray(int size) {
            return new GuardianPriceEntity[size];
        }
    };
}
