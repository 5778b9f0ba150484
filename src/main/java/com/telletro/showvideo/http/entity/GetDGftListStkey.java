/*
 * Carries five string fields through a Parcel. writeToParcel writes image, url, time, stime and
 * etime in that order, and CREATOR rebuilds an instance through the protected Parcel constructor,
 * which reads them back in the same order. GetDGiftListRs writes an instance of it with
 * writeParcelable.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class  GetDGftListStkey implements Parcelable{

    public String time;
    public String etime;
    public String stime;
    public String image;
    public String url;

    /**
     * Reads follow the write order, not the declaration order. Swapping two reads would put url's
     * value into image.
     */
    protected GetDGftListStkey(Parcel in) {
        image = in.readString();
        url = in.readString();
        time = in.readString();
        stime = in.readString();
        etime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(url);
        dest.writeString(time);
        dest.writeString(stime);
        dest.writeString(etime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDGftListStkey> CREATOR = new Creator<GetDGftListStkey>() {
        @Override
        public GetDGftListStkey createFromParcel(Parcel in) {
            return new GetDGftListStkey(in);
        }

        @Override
        public GetDGftListStkey[] newArray(int size) {
            return new GetDGftListStkey[size];
        }
    };
}
