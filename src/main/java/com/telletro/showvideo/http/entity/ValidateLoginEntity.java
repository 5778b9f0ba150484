/*
 * Holds the six strings that ValidateLoginRs exposes as its key object and lets them cross
 * component boundaries as a Parcelable. writeToParcel flattens the fields, and CREATOR builds a
 * fresh instance by reading them back in the same sequence, so the two must stay in lockstep.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录实体
 */
public class ValidateLoginEntity implements Parcelable {

    public String userid; // 用户id

    public String isblack;

    public String type;

    public String des;

    public String isblackdes;

    public String isexitlogin;

    /**
     * Returns 0 because the parcel carries only strings, with no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order is the parcel format: createFromParcel reads userid first and
        // isexitlogin last, so a new field must be appended at the same position in both places.
        dest.writeString(userid);
        dest.writeString(isblack);
        dest.writeString(type);
        dest.writeString(des);
        dest.writeString(isblackdes);
        dest.writeString(isexitlogin);
    }


    public static final Creator<ValidateLoginEntity> CREATOR = new Creator<ValidateLoginEntity>() {

        @Override
        public ValidateLoginEntity[] newArray(int size) {
            return new ValidateLoginEntity[size];
        }

        @Override
        public ValidateLoginEntity createFromParcel(Parcel source) {

            // readString gives back null for any field that was null when written, so each value
            // may still be null here.
            ValidateLoginEntity validateLoginEntity = new ValidateLoginEntity();
            validateLoginEntity.userid = source.readString();
            validateLoginEntity.isblack = source.readString();
            validateLoginEntity.type = source.readString();
            validateLoginEntity.des = source.readString();
            validateLoginEntity.isblackdes = source.readString();
            validateLoginEntity.isexitlogin = source.readString();
            return validateLoginEntity;
        }
    };

}
