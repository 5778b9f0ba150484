/*
 * Holds two strings, did and type, and copies both through an Android Parcel, did first.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PDynamicEntity implements Parcelable {

    public String did;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order matters: the creator reads did and then type, so swapping these lines would
        // swap the two values.
        parcel.writeString(this.did);
        parcel.writeString(this.type);

    }

    public static final Parcelable.Creator<PDynamicEntity> CREATOR = new Parcelable.Creator<PDynamicEntity>() {
        @Override
        public PDynamicEntity createFromParcel(Parcel parcel) {
            PDynamicEntity deleteEntity = new PDynamicEntity();
            deleteEntity.did = parcel.readString();
            deleteEntity.type= parcel.readString();
            return deleteEntity;
        }

        public PDynamicEntity[] newArray(int i) {
            return new PDynamicEntity[i];
        }
    };
}
