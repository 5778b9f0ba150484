/*
 * Holds one option made of type, limit, price, myGold and pricetype, and moves it through a
 * Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InitRoomBcastRsEntity implements Parcelable {

    public String type;
    public String limit;
    public String price;
    public String myGold;
    /**
     * 计费类型 1优币 2萝卜币
     */
    public String pricetype;


    /**
     * This explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes the default one.
     */
    public InitRoomBcastRsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.limit);
        dest.writeString(this.price);
        dest.writeString(this.myGold);
        dest.writeString(this.pricetype);
    }

    /**
     * Reads in writeToParcel's order: type, limit, price, myGold, pricetype.
     */
    protected InitRoomBcastRsEntity(Parcel in) {
        this.type = in.readString();
        this.limit = in.readString();
        this.price = in.readString();
        this.myGold = in.readString();
        this.pricetype = in.readString();
    }

    /**
     * Delegates to the protected constructor; InitRoomBcastRs also uses this CREATOR to rebuild
     * its list.
     */
    public static final Creator<InitRoomBcastRsEntity> CREATOR = new Creator<InitRoomBcastRsEntity>() {
        @Override
        public InitRoomBcastRsEntity createFromParcel(Parcel source) {
            return new InitRoomBcastRsEntity(source);
        }

        @Override
        public InitRoomBcastRsEntity[] newArray(int size) {
            return new InitRoomBcastRsEntity[size];
        }
    };
}
