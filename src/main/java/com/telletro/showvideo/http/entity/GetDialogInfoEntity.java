/*
 * Holds five strings (dtype, durl, dw, dh, djson) and moves them through a Parcel. CREATOR builds
 * an instance with the default constructor and assigns the fields in the order writeToParcel wrote
 * them. GetDialogInfoRs holds one as its key.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取不同得弹框得类
 */

public class GetDialogInfoEntity implements Parcelable {

    public String dtype;
    public String durl;
    public String dw;
    public String dh;
    public String djson;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dtype);
        dest.writeString(durl);
        dest.writeString(dw);
        dest.writeString(dh);
        dest.writeString(djson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDialogInfoEntity> CREATOR = new Creator<GetDialogInfoEntity>() {
        @Override
        public GetDialogInfoEntity createFromParcel(Parcel source) {
            // Reads must match the write order one for one. A field added to writeToParcel without
            // a matching read here shifts every later value.
            GetDialogInfoEntity item = new GetDialogInfoEntity();
            item.dtype = source.readString();
            item.durl = source.readString();
            item.dw = source.readString();
            item.dh = source.readString();
            item.djson = source.readString();
            return item;
        }

        @Override
        public GetDialogInfoEntity[] newArray(int size) {
            return new GetDialogInfoEntity[size];
        }
    };
}
