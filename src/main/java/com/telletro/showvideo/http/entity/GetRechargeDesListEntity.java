/*
 * One entry of the recharge-description list. It has min and max bounds, plain and HTML
 * description texts and a carid, all strings, and all seven are carried through a Parcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRechargeDesListEntity implements Parcelable {
    /**
     * The bounds are kept as strings; nothing here parses or compares them.
     */
    public String min;
    public String max;
    public String rddes;
    public String mcdes;
    public String html_rddes;
    public String html_mcdes;
    public String carid;

    public static final Creator<GetRechargeDesListEntity> CREATOR = new Creator<GetRechargeDesListEntity>() {
        @Override
        public GetRechargeDesListEntity createFromParcel(Parcel source) {
            GetRechargeDesListEntity entity = new GetRechargeDesListEntity();
            // The seven reads follow the exact order of the writes below. Inserting a field needs
            // the same position on both sides.
            entity.min = source.readString();
            entity.max = source.readString();
            entity.rddes = source.readString();
            entity.mcdes = source.readString();
            entity.html_rddes = source.readString();
            entity.html_mcdes = source.readString();
            entity.carid = source.readString();
            return entity;
        }

        @Override
        public GetRechargeDesListEntity[] newArray(int size) {
            return new GetRechargeDesListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order as createFromParcel reads: min, max, rddes, mcdes, html_rddes,
        // html_mcdes, carid.
        dest.writeString(min);
        dest.writeString(max);
        dest.writeString(rddes);
        dest.writeString(mcdes);
        dest.writeString(html_rddes);
        dest.writeString(html_mcdes);
        dest.writeString(carid);
    }
}
