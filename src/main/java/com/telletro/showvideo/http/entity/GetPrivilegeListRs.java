/*
 * Holds a privilege-list response as result and msg strings plus five typed lists, and makes it
 * Parcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetPrivilegeListRs implements Parcelable{
    public String result;
    public String msg;
    public ArrayList<GetMyCarListRsEntity> carlist;
    public ArrayList<GetMedalListRsEntity> medallist;
    public ArrayList<GetMPropsListRsEntity> proplist;
    public ArrayList<GetPrettyCodeListRsEntity> prettycodelist;
    public ArrayList<PrivilegeGuardListEntity> guardlist;

    public static final Creator<GetPrivilegeListRs> CREATOR = new Creator<GetPrivilegeListRs>() {
        @Override
        public GetPrivilegeListRs createFromParcel(Parcel source) {
            // Only result and msg cross the parcel, so all five lists are null on the rebuilt
            // copy. Reads must stay in the same order as the writes in writeToParcel.
            GetPrivilegeListRs entity = new GetPrivilegeListRs();
            entity.result = source.readString();
            entity.msg = source.readString();
            return entity;
        }

        @Override
        public GetPrivilegeListRs[] newArray(int size) {
            return new GetPrivilegeListRs[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }
}
