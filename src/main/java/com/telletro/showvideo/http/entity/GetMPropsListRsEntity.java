/*
 * One item of a props list, holding four string fields that it writes to and rebuilds from an
 * Android Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMPropsListRsEntity implements Parcelable {
    public String propid;
    public String prop_url;
    public String propname;
    public String propcount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is propid, prop_url, propname, propcount. createFromParcel reads in exactly
        // this order, so reordering or adding a field on one side only shifts every later value
        // into the wrong field.
        dest.writeString(propid);
        dest.writeString(prop_url);
        dest.writeString(propname);
        dest.writeString(propcount);
    }

    public static final Creator<GetMPropsListRsEntity> CREATOR = new Creator<GetMPropsListRsEntity>() {

        @Override
        public GetMPropsListRsEntity[] newArray(int size) {
            return new GetMPropsListRsEntity[size];
        }

        @Override
        public GetMPropsListRsEntity createFromParcel(Parcel source) {
            // A field that was null on the writing side comes back null here, since Parcel writes
            // and reads null strings.
            GetMPropsListRsEntity getMessageListRq = new GetMPropsListRsEntity();
            getMessageListRq.propid = source.readString();
            getMessageListRq.prop_url = source.readString();
            getMessageListRq.propname = source.readString();
            getMessageListRq.propcount = source.readString();
            return getMessageListRq;
        }
    };
}
