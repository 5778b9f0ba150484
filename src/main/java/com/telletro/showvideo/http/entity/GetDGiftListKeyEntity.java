/*
 * Holds sixteen string fields and moves them through a Parcel. writeToParcel writes them in
 * declaration order, from qqcode to astocol. CREATOR passes the Parcel to the protected
 * constructor, which reads them back in that same order. GetDGiftListRs writes an instance with
 * writeParcelable and reads it back with readParcelable, using this class's class loader.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDGiftListKeyEntity  implements Parcelable {
    public String qqcode;
    public String burl;
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String pjson;
    public String isfopen;
    public String specialdialogjson;
    public String logouturl;
    public String islogout;
    public String uptocol;
    public String pptocol;
    public String cctocol;
    public String astocol;

    /**
     * Each readString consumes the next string slot, so this sequence must mirror writeToParcel
     * entry for entry. A null written for any field comes back as null.
     */
    protected GetDGiftListKeyEntity(Parcel in) {
        qqcode = in.readString();
        burl = in.readString();
        a = in.readString();
        b = in.readString();
        c = in.readString();
        d = in.readString();
        e = in.readString();
        pjson = in.readString();
        isfopen = in.readString();
        specialdialogjson = in.readString();
        logouturl = in.readString();
        islogout = in.readString();
        uptocol= in.readString();
        pptocol= in.readString();
        cctocol= in.readString();
        astocol= in.readString();
    }

    /**
     * Adding a field means adding one write here and one read in the constructor at the same
     * position. Otherwise every later field shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qqcode);
        dest.writeString(burl);
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(e);
        dest.writeString(pjson);
        dest.writeString(isfopen);
        dest.writeString(specialdialogjson);
        dest.writeString(logouturl);
        dest.writeString(islogout);
        dest.writeString(uptocol);
        dest.writeString(pptocol);
        dest.writeString(cctocol);
        dest.writeString(astocol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDGiftListKeyEntity> CREATOR = new Creator<GetDGiftListKeyEntity>() {
        @Override
        public GetDGiftListKeyEntity createFromParcel(Parcel in) {
            return new GetDGiftListKeyEntity(in);
        }

        @Override
        public GetDGiftListKeyEntity[] newArray(int size) {
            return new GetDGiftListKeyEntity[size];
        }
    };
}
