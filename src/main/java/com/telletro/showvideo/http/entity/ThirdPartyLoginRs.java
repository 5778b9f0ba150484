package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response of the third party login; key is not parcelled.
 */
public class ThirdPartyLoginRs implements Parcelable {
    public String result;
    public String msg;
    public ThirdPartyLoginRsEntity key;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only result and msg are written, so key is null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    /**
     * CREATOR is typed as UpdateVersionRs and reads the same two strings this class writes.
     */
    public static final Creator<UpdateVersionRs> CREATOR = new Creator<UpdateVersionRs>() {

        @Override
        public UpdateVersionRs createFromParcel(Parcel source) {
            UpdateVersionRs request = new UpdateVersionRs();
            request.result = source.readString();
            request.msg = source.readString();
            return request;
        }

        @Override
        public UpdateVersionRs[] newArray(int size) {
            return new UpdateVersionRs[size];
        }
    };
}
