/*
 * Parcelable holder for the key object of a recharge-description response, carrying the single
 * shineurl string.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRechargeDesKeyEntity implements Parcelable {
    public String shineurl;

    public static final Creator<GetRechargeDesKeyEntity> CREATOR = new Creator<GetRechargeDesKeyEntity>() {
        @Override
        public GetRechargeDesKeyEntity createFromParcel(Parcel source) {
            GetRechargeDesKeyEntity entity = new GetRechargeDesKeyEntity();
            // With only one field, this read is paired with the single writeString in
            // writeToParcel.
            entity.shineurl = source.readString();
            return entity;
        }

        @Override
        public GetRechargeDesKeyEntity[] newArray(int size) {
            return new GetRechargeDesKeyEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shineurl);
    }
}
