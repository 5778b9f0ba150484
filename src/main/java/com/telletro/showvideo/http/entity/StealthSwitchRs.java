/*
 * Reply to the stealth switch: result, msg and a StealthEntity payload, parcelable through
 * writeToParcel and CREATOR.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StealthSwitchRs implements Parcelable {
    public String result;
    public String msg;
    public StealthEntity key;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only result and msg are written, result first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<StealthSwitchRs> CREATOR = new Creator<StealthSwitchRs>() {
        @Override
        public StealthSwitchRs createFromParcel(Parcel source) {
            StealthSwitchRs request = new StealthSwitchRs();
            request.result = source.readString();
            request.msg = source.readString();
            return request;
        }

        @Override
        public StealthSwitchRs[] newArray(int size) {
            return new StealthSwitchRs[size];
        }
    };
}
