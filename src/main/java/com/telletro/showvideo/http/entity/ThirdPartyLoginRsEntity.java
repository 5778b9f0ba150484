/*
 * Parcelable login payload: userid, userpass, roomid and the isreg flag. CREATOR fills a new
 * instance by reading the four strings in the order writeToParcel writes them, so both methods
 * must change together.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPartyLoginRsEntity implements Parcelable{
    public String userid;
    public String userpass;
    public String roomid;
    public String isreg;

    public static final Creator<ThirdPartyLoginRsEntity> CREATOR = new Creator<ThirdPartyLoginRsEntity>() {
        @Override
        public ThirdPartyLoginRsEntity createFromParcel(Parcel source) {
            // Relies on the implicit no-argument constructor. Declaring another constructor
            // without also declaring a no-argument one would stop this line compiling.
            ThirdPartyLoginRsEntity instance = new ThirdPartyLoginRsEntity();
            instance.userid = source.readString();
            instance.userpass = source.readString();
            instance.roomid = source.readString();
            instance.isreg = source.readString();
            return instance;
        }

        @Override
        public ThirdPartyLoginRsEntity[] newArray(int size) {
            return new ThirdPartyLoginRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(userpass);
        dest.writeString(roomid);
        dest.writeString(isreg);
    }
}
