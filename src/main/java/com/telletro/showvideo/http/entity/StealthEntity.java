/*
 * Parcelable holder of one stealth state: an on/off flag, name, title, type, sign and two
 * descriptions. The Parcel constructor and writeToParcel use the same seven-field order, and
 * CREATOR simply calls that constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StealthEntity implements Parcelable {

    public String isonstealth;
    public String stealthname;
    public String title;
    public String type;
    public String sign;
    public String des;
    public String dialog_des;

    /**
     * As the only constructor and a protected one, it limits direct creation to this package,
     * subclasses and CREATOR. Any field added must be read here at the same position it is written
     * below.
     */
    protected StealthEntity(Parcel in) {
        isonstealth = in.readString();
        stealthname = in.readString();
        title = in.readString();
        type = in.readString();
        sign = in.readString();
        des = in.readString();
        dialog_des = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isonstealth);
        dest.writeString(stealthname);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(sign);
        dest.writeString(des);
        dest.writeString(dialog_des);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StealthEntity> CREATOR = new Creator<StealthEntity>() {
        @Override
        public StealthEntity createFromParcel(Parcel in) {
            return new StealthEntity(in);
        }

        @Override
        public StealthEntity[] newArray(int size) {
            return new StealthEntity[size];
        }
    };
}
