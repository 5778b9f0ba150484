/*
 * Holds five strings, among them phonenumber and several description texts, and copies them
 * through a Parcel in one fixed order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InitBPhoneRsEntity implements Parcelable {
    public String phonenumber;
    public String bdata;
    public String phonebdes;
    public String removebdes;
    public String npdes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence phonenumber, bdata, phonebdes, removebdes, npdes is the same one
        // createFromParcel reads. Reordering either side alone moves values between fields; for
        // example, swapping the phonebdes and removebdes writes would put each text into the other
        // field.
        dest.writeString(this.phonenumber);
        dest.writeString(this.bdata);
        dest.writeString(this.phonebdes);
        dest.writeString(this.removebdes);
        dest.writeString(this.npdes);
    }

    public static final Creator<InitBPhoneRsEntity> CREATOR = new Creator<InitBPhoneRsEntity>() {
        @Override
        public InitBPhoneRsEntity createFromParcel(Parcel source) {
            InitBPhoneRsEntity result = new InitBPhoneRsEntity();
            result.phonenumber = source.readString();
            result.bdata = source.readString();
            result.phonebdes = source.readString();
            result.removebdes = source.readString();
            result.npdes = source.readString();
            return result;
        }

        @Override
        public InitBPhoneRsEntity[] newArray(int size) {
            return new InitBPhoneRsEntity[size];
        }
    };
}
