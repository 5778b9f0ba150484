/*
 * Carries two balance strings across Android parcels. CREATOR rebuilds an instance by reading the
 * strings in the same order that writeToParcel writes them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeBeanEntity implements Parcelable {
    public String myUDou; //U豆
    public String myGold;//虹贝

    public static final Creator<ExchangeBeanEntity> CREATOR = new Creator<ExchangeBeanEntity>() {
        @Override
        public ExchangeBeanEntity createFromParcel(Parcel source) {
            ExchangeBeanEntity entity = new ExchangeBeanEntity();
            // Reads must follow writeToParcel's order, myUDou then myGold; swapping either side
            // would put each value into the other field.
            entity.myUDou = source.readString();
            entity.myGold = source.readString();
            return entity;
        }

        @Override
        public ExchangeBeanEntity[] newArray(int size) {
            return new ExchangeBeanEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(myUDou);
        dest.writeString(myGold);
    }


}
