/*
 * Response with result and msg strings plus an UpdateVersionRsEntity and a GetDialogInfoEntity.
 * writeToParcel stores result and msg, and CREATOR rebuilds an instance from those two strings
 * through the no-argument constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateVersionRs implements Parcelable {
    public String result;
    public String msg;

	public UpdateVersionRsEntity key;

	public GetDialogInfoEntity dkey;

	public UpdateVersionRs() {
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written by position; createFromParcel must read in this same order, result first.
        dest.writeString(result);
        dest.writeString(msg);
    }

    public static final Creator<UpdateVersionRs> CREATOR = new Creator<UpdateVersionRs>() {
		@Override
        public UpdateVersionRs createFromParcel(Parcel source) {
			UpdateVersionRs rs = new UpdateVersionRs();
			rs.result = source.readString();
			rs.msg = source.readString();
            return rs;
        }

		@Override
        public UpdateVersionRs[] newArray(int size) {
			return new UpdateVersionRs[size];
        }
    };

 
}
