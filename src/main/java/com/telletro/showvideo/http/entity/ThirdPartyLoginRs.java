/*
 * Reply to a third-party login: result, msg and a ThirdPartyLoginRsEntity with the account
 * details.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPartyLoginRs implements Parcelable {
    public String result;
    public String msg;
    public ThirdPartyLoginRsEntity key;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only result and msg go into the parcel, result first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    /**
     * CREATOR is typed as ThirdPartyLoginRs and reads the same two strings this class writes.
     */
    public static final Creator<ThirdPartyLoginRs> CREATOR = new Creator<ThirdPartyLoginRs>() {

        @Override
        public ThirdPartyLoginRs createFromParcel(Parcel source) {
            ThirdPartyLoginRs request = new ThirdPartyLoginRs();
            request.result = source.readString();
            request.msg = source.readString();
            return request;
        }

        @Override
        public ThirdPartyLoginRs[] newArray(int size) {
            return new ThirdPartyLoginRs[size];
        }
    };
}
