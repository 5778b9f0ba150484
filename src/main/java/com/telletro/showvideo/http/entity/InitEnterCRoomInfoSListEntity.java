/*
 * Holds five strings named x, y, sign, count and type, all kept as text, and carries them through
 * a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InitEnterCRoomInfoSListEntity implements Parcelable {
    public String x;
    public String y;
    public String sign;
    public String count;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes x, y, sign, count and type in that order. createFromParcel reads the same order
        // into a fresh instance, so all five survive a round trip, nulls included.
        dest.writeString(this.x);
        dest.writeString(this.y);
        dest.writeString(this.sign);
        dest.writeString(this.count);
        dest.writeString(this.type);
    }

    public static final Creator<InitEnterCRoomInfoSListEntity> CREATOR = new Creator<InitEnterCRoomInfoSListEntity>() {
        @Override
        public InitEnterCRoomInfoSListEntity createFromParcel(Parcel source) {
            InitEnterCRoomInfoSListEntity result = new InitEnterCRoomInfoSListEntity();
            result.x = source.readString();
            result.y = source.readString();
            result.sign = source.readString();
            result.count = source.readString();
            result.type = source.readString();
            return result;
        }

        // Returns an array whose slots are all null until Parcel fills them.
        @Override
        public InitEnterCRoomInfoSListEntity[] newArray(int size) {
            return new InitEnterCRoomInfoSListEntity[size];
        }
    };
}
