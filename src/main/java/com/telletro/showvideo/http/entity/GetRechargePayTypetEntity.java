/*
 * One payment option in a recharge response, with type, name, url, select, paystyle and purl
 * strings. All six are carried through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRechargePayTypetEntity implements Parcelable {
    public String type;
    public String name;
    public String url;
    public String select;
    public String paystyle;
    public String purl;

    public static final Creator<GetRechargePayTypetEntity> CREATOR = new Creator<GetRechargePayTypetEntity>() {
        @Override
        public GetRechargePayTypetEntity createFromParcel(Parcel source) {
            GetRechargePayTypetEntity entity = new GetRechargePayTypetEntity();
            // Reads the six strings in the order writeToParcel writes them. A null written by
            // writeString comes back as null here.
            entity.type = source.readString();
            entity.name = source.readString();
            entity.url = source.readString();
            entity.select = source.readString();
            entity.paystyle = source.readString();
            entity.purl = source.readString();
            return entity;
        }

        @Override
        public GetRechargePayTypetEntity[] newArray(int size) {
            return new GetRechargePayTypetEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written once, in the same order createFromParcel reads it.
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(select);
        dest.writeString(paystyle);
        dest.writeString(purl);
    }
}
